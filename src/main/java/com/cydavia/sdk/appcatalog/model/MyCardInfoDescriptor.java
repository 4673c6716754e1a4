package com.cydavia.sdk.appcatalog.model;

/**
 * 我的名片描述
 */
public class MyCardInfoDescriptor {


  /**
   * Every field is a plain String with no parsing or validation, including dates, the star level
   * and status. All fields are null until set. Any format has to be agreed with whoever fills or
   * reads them.
   */
  private String empNo;

  /**
   * A String here, unlike the int status in AppDescriptor. Values from the two classes cannot be
   * compared directly.
   */
  private String status;

  private String errmsg;

  private String agentName;

  private String cerNumber;

  /**
   * Held as received, with no date type or format check.
   */
  private String birthday; // 生日

  private String sex;

  /**
   * The getter for this field is getGetCertDate, because accessor names follow the field name.
   */
  private String getCertDate;

  private String certValidate;

  private String organization;


  private String branchOrgcode;

  private String orgCode;

  private String unitCode;

  private String branchNo;

  private String chaType;

  private String saleChannel;

  private String preName;

  private String qualificationNo; // 资格证号

  private String insuranceAgencyNo; // 保险代码证号

  private String department; // 部门

  private String team; // 组织

  private String tex;

  private String phone; // 办公室电话

  private String mobile; // 手机号

  private String homePhone; // 家庭电话

  private String jobCode; // 代码

  private String pic;

  private String workAddress; // 工作地址

  /**
   * This is display text as received. Nothing here interprets it.
   */
  private String loginRemindInfo; // 签到信息

  private String joinDate; // 入司时间

  /**
   * The star level is stored as text, so sorting compares strings rather than numbers.
   */
  private String creditStar; // 星级

  private String netCode; // 操作网点

  /**
   * @return the empNo
   */
  public String getEmpNo() {
    return empNo;
  }

  /**
   * @param empNo the empNo to set
   */
  public void setEmpNo(String empNo) {
    this.empNo = empNo;
  }

  /**
   * @return the status
   */
  public String getStatus() {
    return status;
  }

  /**
   * @param status the status to set
   */
  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * @return the errmsg
   */
  public String getErrmsg() {
    return errmsg;
  }

  /**
   * @param errmsg the errmsg to set
   */
  public void setErrmsg(String errmsg) {
    this.errmsg = errmsg;
  }

  /**
   * @return the agentName
   */
  public String getAgentName() {
    return agentName;
  }

  /**
   * @param agentName the agentName to set
   */
  public void setAgentName(String agentName) {
    this.agentName = agentName;
  }

  /**
   * @return the cerNumber
   */
  public String getCerNumber() {
    return cerNumber;
  }

  /**
   * @param cerNumber the cerNumber to set
   */
  public void setCerNumber(String cerNumber) {
    this.cerNumber = cerNumber;
  }

  /**
   * @return the birthday
   */
  public String getBirthday() {
    return birthday;
  }

  /**
   * @param birthday the birthday to set
   */
  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  /**
   * @return the sex
   */
  public String getSex() {
    return sex;
  }

  /**
   * @param sex the sex to set
   */
  public void setSex(String sex) {
    this.sex = sex;
  }

  /**
   * @return the getCertDate
   */
  public String getGetCertDate() {
    return getCertDate;
  }

  /**
   * @param getCertDate the getCertDate to set
   */
  public void setGetCertDate(String getCertDate) {
    this.getCertDate = getCertDate;
  }

  /**
   * @return the certValidate
   */
  public String getCertValidate() {
    return certValidate;
  }

  /**
   * @param certValidate the certValidate to set
   */
  public void setCertValidate(String certValidate) {
    this.certValidate = certValidate;
  }

  /**
   * @return the organization
   */
  public String getOrganization() {
    return organization;
  }

  /**
   * @param organization the organization to set
   */
  public void setOrganization(String organization) {
    this.organization = organization;
  }

  /**
   * @return the branchOrgcode
   */
  public String getBranchOrgcode() {
    return branchOrgcode;
  }

  /**
   * @param branchOrgcode the branchOrgcode to set
   */
  public void setBranchOrgcode(String branchOrgcode) {
    this.branchOrgcode = branchOrgcode;
  }

  /**
   * @return the orgCode
   */
  public String getOrgCode() {
    return orgCode;
  }

  /**
   * @param orgCode the orgCode to set
   */
  public void setOrgCode(String orgCode) {
    this.orgCode = orgCode;
  }

  /**
   * @return the unitCode
   */
  public String getUnitCode() {
    return unitCode;
  }

  /**
   * @param unitCode the unitCode to set
   */
  public void setUnitCode(String unitCode) {
    this.unitCode = unitCode;
  }

  /**
   * @return the branchNo
   */
  public String getBranchNo() {
    return branchNo;
  }

  /**
   * @param branchNo the branchNo to set
   */
  public void setBranchNo(String branchNo) {
    this.branchNo = branchNo;
  }

  /**
   * @return the chaType
   */
  public String getChaType() {
    return chaType;
  }

  /**
   * @param chaType the chaType to set
   */
  public void setChaType(String chaType) {
    this.chaType = chaType;
  }

  /**
   * @return the saleChannel
   */
  public String getSaleChannel() {
    return saleChannel;
  }

  /**
   * @param saleChannel the saleChannel to set
   */
  public void setSaleChannel(String saleChannel) {
    this.saleChannel = saleChannel;
  }

  /**
   * @return the preName
   */
  public String getPreName() {
    return preName;
  }

  /**
   * @param preName the preName to set
   */
  public void setPreName(String preName) {
    this.preName = preName;
  }

  /**
   * @return the qualificationNo
   */
  public String getQualificationNo() {
    return qualificationNo;
  }

  /**
   * @param qualificationNo the qualificationNo to set
   */
  public void setQualificationNo(String qualificationNo) {
    this.qualificationNo = qualificationNo;
  }

  /**
   * @return the insuranceAgencyNo
   */
  public String getInsuranceAgencyNo() {
    return insuranceAgencyNo;
  }

  /**
   * @param insuranceAgencyNo the insuranceAgencyNo to set
   */
  public void setInsuranceAgencyNo(String insuranceAgencyNo) {
    this.insuranceAgencyNo = insuranceAgencyNo;
  }

  /**
   * @return the department
   */
  public String getDepartment() {
    return department;
  }

  /**
   * @param department the department to set
   */
  public void setDepartment(String department) {
    this.department = department;
  }

  /**
   * @return the team
   */
  public String getTeam() {
    return team;
  }

  /**
   * @param team the team to set
   */
  public void setTeam(String team) {
    this.team = team;
  }

  /**
   * @return the tex
   */
  public String getTex() {
    return tex;
  }

  /**
   * @param tex the tex to set
   */
  public void setTex(String tex) {
    this.tex = tex;
  }

  /**
   * @return the phone
   */
  public String getPhone() {
    return phone;
  }

  /**
   * @param phone the phone to set
   */
  public void setPhone(String phone) {
    this.phone = phone;
  }

  /**
   * @return the mobile
   */
  public String getMobile() {
    return mobile;
  }

  /**
   * @param mobile the mobile to set
   */
  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  /**
   * @return the homePhone
   */
  public String getHomePhone() {
    return homePhone;
  }

  /**
   * @param homePhone the homePhone to set
   */
  public void setHomePhone(String homePhone) {
    this.homePhone = homePhone;
  }

  /**
   * @return the jobCode
   */
  public String getJobCode() {
    return jobCode;
  }

  /**
   * @param jobCode the jobCode to set
   */
  public void setJobCode(String jobCode) {
    this.jobCode = jobCode;
  }

  /**
   * @return the pic
   */
  public String getPic() {
    return pic;
  }

  /**
   * @param pic the pic to set
   */
  public void setPic(String pic) {
    this.pic = pic;
  }

  /**
   * @return the workAddress
   */
  public String getWorkAddress() {
    return workAddress;
  }

  /**
   * @param workAddress the workAddress to set
   */
  public void setWorkAddress(String workAddress) {
    this.workAddress = workAddress;
  }


  /**
   * @return the loginRemindInfo
   */
  public String getLoginRemindInfo() {
    return loginRemindInfo;
  }

  /**
   * @param loginRemindInfo the loginRemindInfo to set
   */
  public void setLoginRemindInfo(String loginRemindInfo) {
    this.loginRemindInfo = loginRemindInfo;
  }

  /**
   * @return the joinDate
   */
  public String getJoinDate() {
    return joinDate;
  }

  /**
   * @param joinDate the joinDate to set
   */
  public void setJoinDate(String joinDate) {
    this.joinDate = joinDate;
  }

  /**
   * @return the creditStar
   */
  public String getCreditStar() {
    return creditStar;
  }

  /**
   * @param creditStar the creditStar to set
   */
  public void setCreditStar(String creditStar) {
    this.creditStar = creditStar;
  }

  /**
   * @return the netCode
   */
  public String getNetCode() {
    return netCode;
  }

  /**
   * @param netCode the netCode to set
   */
  public void setNetCode(String netCode) {
    this.netCode = netCode;
  }

}
