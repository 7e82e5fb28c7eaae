package com.sysabex.dssgate.client.dto.base;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.sysabex.dssgate.client.model.FlowType;
import com.sysabex.dssgate.client.serializer.DetailResultSerializer;

/**
 * Fixes the JSON field order; detailResult is written last, through its own serializer.
 */
@JsonPropertyOrder(value = {"resultCode", "resultName", "resultMessage", "flowType", "detailResult"})
public class ResultStatusDto extends BaseDto {

    /**
     * The constant serialVersionUID
     */
    public static final long serialVersionUID = 2587432277793121806L;

    // Starts at 0 and stays that way unless set.
    public Integer resultCode = 0;
    public String resultName;
    // Written by DetailResultSerializer, not by the default string handling.
    @JsonSerialize(using = DetailResultSerializer.class)
    public String detailResult;
    public FlowType flowType;
    public String resultMessage;

    /**
     * Instantiates a new result status dto.
     */
    public ResultStatusDto() {
        super();
        setFlowType(FlowType.NONE);
        detailResult = "";
    }

    /**
     * Gets detail result.
     *
     * @return the detail result
     */
    public String getDetailResult() {
        return detailResult;
    }

    /**
     * Gets flow type.
     *
     * @return the flow type
     */
    public FlowType getFlowType() {
        return flowType;
    }

    /**
     * Gets result code.
     *
     * @return the result code
     */
    public Integer getResultCode() {
        return resultCode;
    }

    /**
     * Gets result message.
     *
     * @return the result message
     */
    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * Gets result name.
     *
     * @return the result name
     */
    public String getResultName() {
        return resultName;
    }

    /**
     * Sets detail result.
     *
     * @param detailResult the detail result
     */
    public void setDetailResult(String detailResult) {
        this.detailResult = detailResult;
    }

    /**
     * Sets flow type.
     *
     * @param flowType the flow type
     */
    public void setFlowType(FlowType flowType) {
        this.flowType = flowType;
    }

    /**
     * Sets result code.
     *
     * @param resultCode the result code
     */
    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Sets result message.
     *
     * @param resutMessage the result message
     */
    public void setResultMessage(String resutMessage) {
        // The value is stored in resultMessage; the parameter name differs from the field name.
        this.resultMessage = resutMessage;
    }

    /**
     * Sets result name.
     *
     * @param resultName the result name
     */
    public void setResultName(String resultName) {
        this.resultName = resultName;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "ResultStatusDto [resultCode=" + resultCode + ", resultName=" + resultName + ", flowType="
                + getFlowType() + ", detailResult=" + detailResult + ", resultMessage=" + resultMessage + "]";
    }


}
