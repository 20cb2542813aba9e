// Stand-in for Koloda's KolodaListener (not served here): what a Koloda deck reports. Every method
// has an empty default, so a listener overrides only what it needs.
package com.yalantis.library;

public interface KolodaListener {

    /** The card at position was swiped off to the left. */
    default void onCardSwipedLeft(int position) {
    }

    /** The card at position was swiped off to the right. */
    default void onCardSwipedRight(int position) {
    }

    /** The last card was swiped off. */
    default void onEmptyDeck() {
    }
}
