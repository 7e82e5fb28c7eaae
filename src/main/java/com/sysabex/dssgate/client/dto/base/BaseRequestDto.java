package com.sysabex.dssgate.client.dto.base;

/**
 * Base for request DTOs; demoFlow is its only field.
 */
public abstract class BaseRequestDto extends BaseDto {

    /**
     * The constant serialVersionUID
     */
    public static final long serialVersionUID = 6437084835174638200L;
    public String demoFlow;

    /**
     * Gets demo flow.
     *
     * @return the demo flow
     */
    public String getDemoFlow() {
        return demoFlow;
    }

    /**
     * Sets demo flow.
     *
     * @param demoFlow the demo flow
     */
    public void setDemoFlow(String demoFlow) {
        this.demoFlow = demoFlow;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The output is a fixed string and does not include demoFlow.
        return "GetAppConfigRequestDto [" + "]";
    }


}
