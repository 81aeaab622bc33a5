package com.quanevel.dicegame.Adapters;

/**
 * Only its type is used, by a field of MyProfileActivity that nothing fills.
 */
public class FaqExpListAdapter {
}
