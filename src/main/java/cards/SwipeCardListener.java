package cards;

import com.yalantis.library.KolodaListener;

/**
 * What the random-cards deck reports as cards are swiped; a listener overrides only what it needs.
 */
public interface SwipeCardListener extends KolodaListener {
}
