/*
 * Immutable holder for one message definition: its name, its gender flag and its argument count,
 * each fixed by the constructor.
 */
package com.zalralix.client.local;

final class MMsgDef
{
    private final String name;
    public String getName() { return name; }
    private final boolean gender;
    public boolean isGender() { return gender; }
    /**
     * Stored as given, with no check against zero or negative counts.
     */
    private final int argCount;
    public int getArgCount() { return argCount; }
    public MMsgDef(String name, boolean gender, int argCount) {
        this.name = name;
        this.gender = gender;
        this.argCount = argCount;
    }
}
