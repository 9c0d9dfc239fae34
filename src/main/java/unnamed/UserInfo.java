/*
 * Holds one user's login data as public fields with plain getters and setters, none of which check
 * or convert values. Tests fill in the user id, company id, token and base URL and save the object
 * through ChatMessageDao before any screen starts. The stored token then comes back on the app's
 * requests.
 */
package unnamed;

/**
 * The stored login: one row, read back by the launcher and by every request for its token.
 * Stored by com.lornetia.shuwxapp.Bean.SetInfoDao.
 */
public class UserInfo {

    /**
     * Every number here is boxed, so an unset field is null, and unboxing a null getter result
     * into an int throws NullPointerException.
     */
    public Long id;
    public Integer userId;
    public Integer companyId;
    public Integer departId;
    public String departName;
    public String userName;
    public String userNickName;
    public Integer userSex;
    public String userPhone;
    public String userEmail;
    public String headImg;
    public Integer status;
    public Integer createUserId;
    /**
     * Tests set this together with the token when they store a logged-in user.
     */
    public String baseUrl;
    public String roleName;
    /**
     * roleId holds text, unlike the numeric ids above.
     */
    public String roleId;
    /**
     * The launcher test shows this value arriving as the token header of the home-page request,
     * and the car test shows it as a token parameter.
     */
    public String token;
    public String sessionKey;
    /**
     * Kept as a plain String field; nothing here encodes or clears it.
     */
    public String password;
    public Integer flag;
    public Integer loginState;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public UserInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public Integer getDepartId() {
        return departId;
    }

    public void setDepartId(Integer departId) {
        this.departId = departId;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public Integer getUserSex() {
        return userSex;
    }

    public void setUserSex(Integer userSex) {
        this.userSex = userSex;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Integer createUserId) {
        this.createUserId = createUserId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getToken() {
        return token;
    }

    /**
     * Replaces the value without checks, so a null token is stored as null.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public Integer getLoginState() {
        return loginState;
    }

    public void setLoginState(Integer loginState) {
        this.loginState = loginState;
    }
}
