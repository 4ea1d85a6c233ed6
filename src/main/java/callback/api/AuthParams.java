package callback.api;

public interface AuthParams {
    String getState();
    String getCode();
}
