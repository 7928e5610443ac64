/*
 * Pairs a name with a string array; setMembers stores the given array itself, so later changes to
 * that array show through getMembers.
 */
package com.my.bizcard.item;

public class ItemGroup {
    public ItemGroup () {}

    public String getName () {
        return name;
    }

    public String[] getMembers () {
        return members;
    }

    public void setMembers (String[] members) {
        this.members = members;
    }

    public void setName (String name) {
        this.name = name;
    }

    private String name;
    private String[] members;
}
