package scroll;

/**
 * The app bar state of a list: fully expanded, fully collapsed, or between.
 */
public class ScrollController {
    /**
     * Starts expanded and not collapsed; each setter changes only its own flag, so both can be
     * true at once.
     */
    private boolean expanded = true;
    private boolean collapsed;

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }
}
