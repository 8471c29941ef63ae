package app;

/**
 * Styles of activity backgrounds that we support.
 */
public enum ThemeStyle {
    /**
     * Layered radial gradient background.
     */
    PRIMARY,
    /**
     * Solid color background.
     */
    SECONDARY;
}
