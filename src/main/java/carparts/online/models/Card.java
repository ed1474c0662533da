/*
 * Holds one payment card in two roles. Gson fills the annotated fields from a JSON card record:
 * masked number, bank, installment support and response status. The five entered* fields and
 * cardDetailType instead carry details typed by the user, and are set through the five-argument
 * constructor or the setters. No method runs any logic; each one reads or writes a single field.
 * Because the class is Serializable and the entered* fields are not transient, Java serialization
 * writes them along with the rest.
 */
package carparts.online.models;

import carparts.online.constants.Enums;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Card implements Serializable {

    /**
     * Starts as an empty string, so it reads "" rather than null until a setter or a JSON "cardId"
     * key replaces it. An explicit JSON null does replace it with null.
     */
    @SerializedName("cardId")
    @Expose
    private String cardId = "";
    @SerializedName("maskNumber")
    @Expose
    private String maskNumber;
    @SerializedName("alias")
    @Expose
    private String alias;
    @SerializedName("bankId")
    @Expose
    private String bankId;
    @SerializedName("bankName")
    @Expose
    private String bankName;
    @SerializedName("cardFamilyName")
    @Expose
    private String cardFamilyName;
    /**
     * supportsInstallment, threeDSecureMandatory and cvcMandatory hold flag-like values as
     * Strings. Callers must therefore compare text rather than test a boolean.
     */
    @SerializedName("supportsInstallment")
    @Expose
    private String supportsInstallment;
    /**
     * Starts as an empty list, so it stays non-null until setSupportedInstallments passes null or
     * the JSON carries an explicit null for this key.
     */
    @SerializedName("supportedInstallments")
    @Expose
    private ArrayList<String> supportedInstallments = new ArrayList<>();
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("serviceProvider")
    @Expose
    private String serviceProvider;
    @SerializedName("threeDSecureMandatory")
    @Expose
    private String threeDSecureMandatory;
    @SerializedName("cvcMandatory")
    @Expose
    private String cvcMandatory;
    @SerializedName("responseMessage")
    @Expose
    private String responseMessage;
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;
    public boolean isSelected;
    private String enteredCardNumber;
    private String enteredCVVNumber;
    private String enteredCardMonth;
    private String enteredCardYear;
    private String enteredCardOwnerName;
    /**
     * Stays null for cards made by the no-argument constructor, including those Gson parses. Only
     * the five-argument constructor sets it, to CUSTOM.
     */
    private Enums.CardDetailType cardDetailType;

    /**
     * Gson calls this no-argument constructor when parsing. The field initializers above therefore
     * run first, and JSON values then overwrite them key by key.
     */
    public Card() {

    }

    /**
     * Builds a card from user input, while API fields such as cardId keep their defaults. All five
     * parameters are Strings, with the owner name first and the number second, so arguments passed
     * in the wrong order still compile.
     */
    public Card(String enteredCardOwnerName,
                String enteredCardNumber,
                String enteredCVVNumber,
                String enteredCardMonth,
                String enteredCardYear) {
        this.enteredCardNumber = enteredCardNumber;
        this.enteredCVVNumber = enteredCVVNumber;
        this.enteredCardMonth = enteredCardMonth;
        this.enteredCardYear = enteredCardYear;
        this.enteredCardOwnerName = enteredCardOwnerName;
        this.cardDetailType = Enums.CardDetailType.CUSTOM;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getMaskNumber() {
        return maskNumber;
    }

    public void setMaskNumber(String maskNumber) {
        this.maskNumber = maskNumber;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardFamilyName() {
        return cardFamilyName;
    }

    public void setCardFamilyName(String cardFamilyName) {
        this.cardFamilyName = cardFamilyName;
    }

    public String getSupportsInstallment() {
        return supportsInstallment;
    }

    public void setSupportsInstallment(String supportsInstallment) {
        this.supportsInstallment = supportsInstallment;
    }

    /**
     * Returns the internal list itself, so any change the caller makes to it changes this card.
     */
    public ArrayList<String> getSupportedInstallments() {
        return supportedInstallments;
    }

    /**
     * Stores the given reference without copying, so later edits to the caller's list show up in
     * this card.
     */
    public void setSupportedInstallments(ArrayList<String> supportedInstallments) {
        this.supportedInstallments = supportedInstallments;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public String getThreeDSecureMandatory() {
        return threeDSecureMandatory;
    }

    public void setThreeDSecureMandatory(String threeDSecureMandatory) {
        this.threeDSecureMandatory = threeDSecureMandatory;
    }

    public String getCvcMandatory() {
        return cvcMandatory;
    }

    public void setCvcMandatory(String cvcMandatory) {
        this.cvcMandatory = cvcMandatory;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getEnteredCardNumber() {
        return enteredCardNumber;
    }

    public void setEnteredCardNumber(String enteredCardNumber) {
        this.enteredCardNumber = enteredCardNumber;
    }

    public String getEnteredCVVNumber() {
        return enteredCVVNumber;
    }

    public void setEnteredCVVNumber(String enteredCVVNumber) {
        this.enteredCVVNumber = enteredCVVNumber;
    }

    public String getEnteredCardMonth() {
        return enteredCardMonth;
    }

    public void setEnteredCardMonth(String enteredCardMonth) {
        this.enteredCardMonth = enteredCardMonth;
    }

    public String getEnteredCardYear() {
        return enteredCardYear;
    }

    public void setEnteredCardYear(String enteredCardYear) {
        this.enteredCardYear = enteredCardYear;
    }

    public String getEnteredCardOwnerName() {
        return enteredCardOwnerName;
    }

    public void setEnteredCardOwnerName(String enteredCardOwnerName) {
        this.enteredCardOwnerName = enteredCardOwnerName;
    }

    public Enums.CardDetailType getCardDetailType() {
        return cardDetailType;
    }

    public void setCardDetailType(Enums.CardDetailType cardDetailType) {
        this.cardDetailType = cardDetailType;
    }
}
