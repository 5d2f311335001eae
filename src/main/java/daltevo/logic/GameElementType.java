/*
 * Names the two kinds of special game element: clock and shield.
 */
package daltevo.logic;

public enum GameElementType {
    CLOCK,
    SHIELD
}
