/*
 * Pairs an integer status code with a payload of any type.
 */
package network;

public class Result<T> {
    public int code;
    public T data;

    public Result(int code, T data) {
        this.code = code;
        this.data = data;
    }
}
