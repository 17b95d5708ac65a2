// Stand-in for the game's local player: a type only.
package net.minecraft;

public class class_746 {}
