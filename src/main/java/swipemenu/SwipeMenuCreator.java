package swipemenu;

/**
 * Fills the menus of a row: {@code menuBar} holds the buttons a swipe shows.
 */
public interface SwipeMenuCreator {
    /**
     * Buttons added to menuBar show in the order they are added.
     */
    void create(SwipeMenu menu, SwipeMenu menuBar);
}
