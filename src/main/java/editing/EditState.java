package editing;

/**
 * Whether a long press in the city list's edit mode has picked a row.
 */
public class EditState {
    /**
     * Java's default makes it false until a long press sets it.
     */
    public boolean selected;
}
