package advertising.api;

/**
 * A client handed out by {@link ClientProvider}.
 */
public interface Client {
}
