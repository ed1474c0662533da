/*
 * Generic envelope for an API reply: call metadata (version, status code, response time,
 * timestamp), a typed payload in data, an error flag and an error object. The @SerializedName keys
 * map JSON fields onto the private fields. Callers read and write them through plain accessors
 * that do no checks and derive nothing.
 */
package carparts.online.models.bases;

import carparts.online.models.APIError;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * With no arguments, this Jackson annotation names no properties and leaves ignoreUnknown at its
 * default of false.
 */
@JsonIgnoreProperties
public class BaseResponse<R> implements Serializable {
    @Expose
    @SerializedName("apiVersion")
    private String apiVersion;
    /**
     * Boxed, so it stays null when the reply lacks the key, while the primitive error flag
     * defaults to false.
     */
    @Expose
    @SerializedName("statusCode")
    private Integer statusCode;
    @Expose
    @SerializedName("responseTime")
    private Double responseTime;
    @Expose
    @SerializedName("utcTimestamp")
    private String utcTimestamp;

    /**
     * Gson can build the concrete R only when given the full parameterized type, such as through a
     * TypeToken; otherwise erasure leaves data as Gson's generic map or list form.
     */
    @Expose
    @SerializedName("data")
    private R data;

    @Expose
    @SerializedName("isErrorOccured")
    private boolean isErrorOccured;
    @Expose
    @SerializedName("error")
    private APIError error;

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public Double getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(Double responseTime) {
        this.responseTime = responseTime;
    }

    public String getUtcTimestamp() {
        return utcTimestamp;
    }

    public void setUtcTimestamp(String utcTimestamp) {
        this.utcTimestamp = utcTimestamp;
    }

    public R getData() {
        return data;
    }

    public void setData(R data) {
        this.data = data;
    }

    /**
     * The getter drops the is prefix, but the JSON key stays isErrorOccured because the serialized
     * name sits on the field.
     */
    public boolean getErrorOccured() {
        return isErrorOccured;
    }

    public void setErrorOccured(boolean isErrorOccured) {
        this.isErrorOccured = isErrorOccured;
    }

    public APIError getError() {
        return error;
    }

    public void setError(APIError error) {
        this.error = error;
    }
}
