// Stand-in for the game's frame tick counter: a type only.
package net.minecraft;

public class class_9779 {}
