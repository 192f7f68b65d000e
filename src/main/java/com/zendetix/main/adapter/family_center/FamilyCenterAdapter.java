/*
 * Declares FamilyCenterAdapter as an empty class with no members and no declared supertype.
 */
package com.zendetix.main.adapter.family_center;

public class FamilyCenterAdapter  {
}
