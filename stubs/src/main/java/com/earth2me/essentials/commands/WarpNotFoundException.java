// Stand-in for Essentials' WarpNotFoundException.
package com.earth2me.essentials.commands;

public class WarpNotFoundException extends Exception {
}
