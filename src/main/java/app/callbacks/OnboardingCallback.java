package app.callbacks;

/**
 * What OnboardingPagerAdapter keeps of its screen.
 */
public interface OnboardingCallback {
}
