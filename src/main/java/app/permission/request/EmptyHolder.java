package app.permission.request;

// What a rationale or forced dialog is handed for the request it stands for.
public interface EmptyHolder {
}
