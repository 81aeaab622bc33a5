package com.quanevel.dicegame.Models;

/**
 * Only its type is used, as the element of ExpHeaderModel's list.
 */
public class ExpChildModel {
}
