package com.dormevo.product.bean;

/**
 * Answer of a remote service call: status "1" means success, and data then holds the result.
 * Any other status is the failure text (for a failed call, the last body received).
 */
public class ApiResponse<T> {

    /** The status of a successful call. */
    public static final String SUCCESS = "1";

    private String status;
    private String message;
    private T data;

    public ApiResponse() {
    }

    /** A successful answer carrying data. */
    public static <T> ApiResponse<T> success(T data) {
        ApiResponse<T> response = new ApiResponse<>();
        response.setStatus(SUCCESS);
        response.setData(data);
        return response;
    }

    public boolean isSuccess() {
        return SUCCESS.equals(status);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiResponse{status=" + status + ", message=" + message + ", data=" + data + "}";
    }
}
