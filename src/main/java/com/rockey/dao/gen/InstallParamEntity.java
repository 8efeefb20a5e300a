package main.java.com.rockey.dao.gen;
/**
 * Entity mapped to table INSTALL_PARAM_ENTITY.
 * The install record saved on the first run.
 */
public class InstallParamEntity {
    private Long id;
    private String deviceType;
    private String sourceType;
    private String onlyNumber;
    private Long createTime;

    public InstallParamEntity() {
    }
    public InstallParamEntity(Long id, String deviceType, String sourceType, String onlyNumber, Long createTime) {
        this.id = id;
        this.deviceType = deviceType;
        this.sourceType = sourceType;
        this.onlyNumber = onlyNumber;
        this.createTime = createTime;
    }
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getDeviceType() {
        return deviceType;
    }
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
    public String getSourceType() {
        return sourceType;
    }
    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
    public String getOnlyNumber() {
        return onlyNumber;
    }
    public void setOnlyNumber(String onlyNumber) {
        this.onlyNumber = onlyNumber;
    }
    public Long getCreateTime() {
        return createTime;
    }
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
