/*
 * Declares an empty class with no fields or methods.
 */
package app.input.convert;

public class GameControlSwitchMap {
}
