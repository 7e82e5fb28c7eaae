package com.sysabex.dssgate.client.dto.base;

/**
 * Base for response DTOs; its result status is never null when read through the getter.
 */
public abstract class BaseResponseDto extends BaseDto {

    /**
     * The constant serialVersionUID
     */
    public static final long serialVersionUID = 1871199600335864768L;
    public ResultStatusDto resultStatus;

    /**
     * Gets result status.
     *
     * @return the result status
     */
    public ResultStatusDto getResultStatus() {
        // Creates the status on first read and keeps it, so callers can chain calls without a null
        // check; the field itself may still be null.
        if (resultStatus == null)
            resultStatus = new ResultStatusDto();
        return resultStatus;
    }

    /**
     * Sets result status.
     *
     * @param resultStatus the result status
     */
    public void setResultStatus(ResultStatusDto resultStatus) {
        this.resultStatus = resultStatus;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "BaseResponseDto [resultStatus=" + resultStatus + "]";
    }


}
