package com.quanevel.dicegame.TabbedFragment;

/**
 * Only its type is used, by a field of HomeTabbedActivity that nothing fills.
 */
public class MoreFragment {
}
