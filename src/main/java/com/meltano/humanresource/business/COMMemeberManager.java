/*
 * Reads and writes human-resource users across four tables: bs_hr_user holds accounts,
 * bs_hr_userinfo holds profile and contact details, bs_hr_orgofficer holds a user's post and state
 * in each organization unit, and BS_HR_VitualUserMap links a physical user (BS_HR_User_ID) to a
 * virtual user (BS_HR_SysUser_ID). Most public methods build SQL, run it through a fresh
 * PreparedDBUtil, and wrap any SQLException in a COMUserManagerException. Callers reach the
 * methods through the getInstance singleton, which keeps no per-call state. Post state codes come
 * from getOfferState, which employ and deemploy read before they write. Several lookups call
 * existUserByUserID as a guard before reading other tables. buildRelationForOrg deletes and
 * re-inserts mappings in batches and can run on its own thread.
 */
package com.meltano.humanresource.business;

import com.meltano.humanresource.beans.COMUser;
import com.meltano.humanresource.beans.OrgOfficer;
import com.meltano.humanresource.beans.User;
import com.meltano.humanresource.beans.UserInfo;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.orm.adapter.DBAdapter;
import com.frameworkset.util.KeyBean;
import com.frameworkset.util.ListInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Each method creates its own PreparedDBUtil, so no statement object is shared between calls.
 * Multi-step operations such as deleteUser or rebuildRelation therefore run as several separate
 * database calls, with no rollback written in this class.
 */
public class COMMemeberManager {
    /**
     * Holds the one instance that getInstance hands out; it is null until the first call.
     */
    private static COMMemeberManager instance;
    /**
     * Static so the nested BuildBatchRelationThead can log its timing through the same logger.
     */
    private static Logger log=Logger.getLogger(COMMemeberManager.class);
    /**
     * Private, so getInstance is the only way to obtain a manager and every caller works with the
     * same object.
     */
    private COMMemeberManager() {

    }

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static COMMemeberManager getInstance() {
        if (instance == null)
            instance = new COMMemeberManager();
        return instance;
    }

   
    /**
     * Inserts one bs_hr_user row and returns its generated key. Sex, birth date, registration
     * date, login time and type ID are written into the SQL text, with the dates formatted by
     * DBAdapter.getDateString. Name, account, password, ID card and alias are bound to the five
     * markers. A null user is rejected before any SQL is built.
     */
    public long registerCOMUser(COMUser user) throws
            COMUserManagerException {
        if (user == null) {
            log.debug("Register COMUser error: User cann't be null");
            throw new COMUserManagerException(
                    "RegisterCOMUser: user cann't be null");
        }
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        String sql = "insert into bs_hr_user(userName,userAccount,userPassword,userSex,userBirthdate,userIDCard,userAlias,registDate,loginTime,userTypeID) values(";
        KeyBean kb = new KeyBean();
        // The resulting statement has the shape
        // values(?,?,?,<sex>,<birthdate>,?,?,<registDate>,<loginTime>,<typeID>). Setter indices 1
        // to 5 therefore map to name, account, password, ID card and alias, and reordering the
        // columns means renumbering those setters.
        sql = new StringBuffer(sql).append("?,?,?,").
                append(user.getUserSex()).append(",").append(DBAdapter.getDateString(user.getUserBirthdate())).append(",?,?,").
                append(DBAdapter.getDateString(user.getRegistDate()))
                .append(",").append(user.getLoginTime()).append(
                ",").append(user.getUserTypeID()).append(")").toString();
        try {
            dbUtil.preparedInsert(sql);
            dbUtil.setString(1, user.getUserName());
            dbUtil.setString(2, user.getUserAccount());
            // The password is stored in the form returned by KeyBean.getkeyBeanofStr.
            // authenticateCOMUser and modifyCOMUserPassword apply the same call before they
            // compare, so a change here must be matched in both places.
            dbUtil.setString(3, kb.getkeyBeanofStr(user.getPassword()));
            dbUtil.setString(4, user.getUserIDCard());
            dbUtil.setString(5, user.getUserAlias());
            // For an insert, the framework's result is taken as the new row's key, and the cast
            // below requires it to be a Long.
            Object key = dbUtil.executePrepared();

            return ( ( Long) key).longValue();

        }
        catch (SQLException ex) {
            // This handler passes the exception itself to log.error, so the log keeps the stack
            // trace; most other handlers in the class log only the message text.
            log.error(new StringBuffer("Register COMUser error: ").append(ex.
                    getMessage()).toString(), ex);
            throw new COMUserManagerException(new StringBuffer(
                    "Register COMUser error: ").append(ex.getMessage()).
                                              toString());
        }

    }

    /**
     * Inserts the profile row for an existing user and returns its generated key. Degree,
     * knowledge, grade and the owning user ID are written as literals, and the other eight text
     * fields are bound to markers. The owner comes from userInfo.getUserID(), so the caller must
     * set it, for example to the key that registerCOMUser returned.
     */
    public long registerUserInfo(UserInfo userInfo) throws COMUserManagerException {
        if (userInfo == null) {
            log.debug(
                    "Register User Infomation error: User Infomation cann't be null");
            throw new COMUserManagerException(
                    "Register User Infomation error: User Infomation cann't be null");
        }
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        String sql = "insert into bs_hr_userinfo(picturePath,degree,knowledge,grade,telephone,mobile,fax,email,mail,address,BS_HR_User_ID,UserNumber) values(";
        // The statement has the shape
        // values(?,<degree>,<knowledge>,<grade>,?,?,?,?,?,?,<userID>,?). Marker 1 is the picture
        // path, markers 2 to 7 run from telephone to address, and marker 8 is the user number in
        // the last column.
        sql = new StringBuffer(sql).
                append("?,").
                append(userInfo.getDegree()).
                append(",").
                append(userInfo.getKnowledge()).
                append(",").
                append(userInfo.getGrade()).
                append(",?,?,?,?,?,?,").
                append(userInfo.getUserID()).
                append(",?)").toString();
        try {
            dbUtil.preparedInsert(sql);
            dbUtil.setString(1, userInfo.getPicturePath());
            dbUtil.setString(2, userInfo.getTelephone());
            dbUtil.setString(3, userInfo.getMobile());
            dbUtil.setString(4, userInfo.getFax());
            dbUtil.setString(5, userInfo.getEmail());
            dbUtil.setString(6, userInfo.getMail());
            dbUtil.setString(7, userInfo.getAddress());
            dbUtil.setString(8, userInfo.getUserNumber());
            // The same Long cast as in registerCOMUser applies to the key of the profile row.
            Object key = dbUtil.executePrepared();

            return ( ( Long) key).longValue();

        }
        catch (SQLException ex) {
            log.error(new StringBuffer("Register User Infomation error: ").
                      append(ex.getMessage()).toString());

            throw new COMUserManagerException(new StringBuffer(
                    "Register User Infomation error:").
                                              append(ex.getMessage()).toString());
        }
    }

    /**
     * Adds a post row linking a user to an organization unit and returns nothing. State, master
     * flag and user ID become literals, and officer name, org ID and remark are bound to the three
     * markers in that order. employ calls this when getOfferState reports 4, meaning no row exists
     * yet for the pair.
     */
    public void registerOfficerInfo(OrgOfficer orgOfficer) throws
            COMUserManagerException {
        if (orgOfficer == null) {
            log.debug(
                    "Register Officer Infomation error: Officer Infomation cann't be null");
            throw new COMUserManagerException(
                    "Register Officer Infomation error: Officer Infomation cann't be null");

        }
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        String sql =
            "insert into bs_hr_orgofficer(officerState,officerName,isMaster,BS_HR_User_ID,BS_HR_OrgUnit_ID,remark) values(";
        sql = new StringBuffer(sql).
                append(orgOfficer.getOfficerState()).
                append(",?,").
                append(orgOfficer.getIsMaster()).
                append(",").
                append(orgOfficer.getUserID()).
                append(",?,?)").toString();

        try {
            dbUtil.preparedInsert(sql);
            dbUtil.setString(1, orgOfficer.getOfficerName());
            dbUtil.setString(2, orgOfficer.getOrgID());
            dbUtil.setString(3, orgOfficer.getRemark());
            dbUtil.executePrepared();
        }
        catch (SQLException ex) {
            log.error(new StringBuffer("Register Officer Infomation error:").
                      append(ex.getMessage()).toString());

            throw new COMUserManagerException(new StringBuffer(
                    "Register Officer Infomation error:").append(ex.getMessage()).
                                              toString());
        }
    }

    /**
     * Removes every profile row owned by the given user ID. If no row matches, the delete affects
     * nothing and no error is raised.
     */
    public void deleteUserInfo(String userID) throws COMUserManagerException {
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        String delete = "delete from bs_hr_userinfo where BS_HR_User_ID=?";
        try {
            log.debug(new StringBuffer("Delete user infomation: user id is ").append(userID).toString());
            dbUtil.preparedDelete(delete);
            dbUtil.setString(1, userID);
            dbUtil.executePrepared();
        }
        catch (SQLException ex) {
            log.error(new StringBuffer("Delete user[").append(userID).append("] infomation error: ").append(ex.
                      getMessage()).toString());

            throw new COMUserManagerException(new StringBuffer(
                    "Delete user[").append(userID).append("] infomation error: ").append(ex.getMessage()).toString());

        }
    }

    /**
     * Deletes a user in three separate calls: the profile rows, then every post row, then the
     * bs_hr_user row, so the rows that point at the user are removed first. No rollback is
     * written, so a failure in the last step leaves the first two done. Mapping rows in
     * BS_HR_VitualUserMap are not touched; deleteUserMap removes those.
     */
    public void deleteUser(String userID) throws COMUserManagerException {
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        String delete = "delete from bs_hr_user where BS_HR_User_ID=?";
        try {
            log.debug(new StringBuffer("Delete user : user id is ").append(userID).toString());
            // deleteUserInfo and deleteAllUserOffer throw COMUserManagerException themselves. That
            // exception is not an SQLException, so it bypasses the catch below and reaches the
            // caller unchanged.
            deleteUserInfo(userID);
            deleteAllUserOffer(userID);
            dbUtil.preparedDelete(delete);
            dbUtil.setString(1, userID);
            dbUtil.executePrepared();
        }
        catch (SQLException ex) {
            log.error(new StringBuffer("Delete user[").append(userID).append("]  error: ").append(ex.
                      getMessage()).toString());

            throw new COMUserManagerException(new StringBuffer(
                    "Delete user[").append(userID).append("] error: ").append(ex.getMessage()).toString());

        }
    }

    /**
     * 将该用户在指定组织的岗位删除
     * @param userID String
     * @param orgID String
     * @throws COMUserManagerException
     */
    public void deleteUserOffer(String userID,String orgID) throws COMUserManagerException {
        // Both markers must match, so only the user's post in orgID is removed, and posts the same
        // user holds in other units stay.
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        String delete = "delete from bs_hr_orgofficer where BS_HR_User_ID=? and BS_HR_OrgUnit_ID=?";
        try {
            log.debug(new StringBuffer("Delete User Offer : user id is ").append(userID).toString());
            dbUtil.preparedDelete(delete);
            dbUtil.setString(1, userID);
            dbUtil.setString(2, orgID);
            dbUtil.executePrepared();
        }
        catch (SQLException ex) {
            log.error(new StringBuffer("Delete User Offer[").append(userID).append("]  error: ").append(ex.
                      getMessage()).toString());

            throw new COMUserManagerException(new StringBuffer(
                    "Delete User Offer[").append(userID).append("] error: ").append(ex.getMessage()).toString());

        }

    }

    /**
     * 删除该用户所有的岗位
     * @param userID String
     * @throws COMUserManagerException
     */
    public void deleteAllUserOffer(String userID) throws COMUserManagerException {
        // Removes the user's posts in every state, including the history rows that
        // getHistoryOrgOfficers would return.
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        String delete = "delete from bs_hr_orgofficer where BS_HR_User_ID=?";
        try {
            log.debug(new StringBuffer("Delete All User Offer : user id is ").append(userID).toString());
            dbUtil.preparedDelete(delete);
            dbUtil.setString(1, userID);
            dbUtil.executePrepared();
        }
        catch (SQLException ex) {
            log.error(new StringBuffer("Delete All User Offer[").append(userID).append("]  error: ").append(ex.
                      getMessage()).toString());

            throw new COMUserManagerException(new StringBuffer(
                    "Delete All User Offer[").append(userID).append("] error: ").append(ex.getMessage()).toString());

        }

    }

    /**
     * Keyed on BS_HR_User_ID, so this clears every virtual-user link of one physical user;
     * deleteSysUserMap is the counterpart keyed on BS_HR_SysUser_ID. rebuildRelation,
     * buildBatchRelation and buildRelationForOrg call it before inserting, so through those paths
     * a user ends up linked to a single virtual user.
     */
    public void deleteUserMap(String userID) throws COMUserManagerException {
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        String delete = "delete from BS_HR_VitualUserMap where BS_HR_User_ID=?";
        try {
            log.debug(new StringBuffer("Delete user Map: user id is ").append(userID).toString());
            dbUtil.preparedDelete(delete);
            dbUtil.setString(1, userID);
            dbUtil.executePrepared();
        }
        catch (SQLException ex) {
            log.error(new StringBuffer("Delete User Map[").append(userID).append("] error: ").append(ex.
                      getMessage()).toString());

            throw new COMUserManagerException(new StringBuffer(
                    "Delete user Map[").append(userID).append("] error: ").append(ex.getMessage()).toString());

        }

    }
    
    /**
     * Returns true when at least one row links userID to virtualUserID. buildRelationForOrg uses
     * it to skip users who are already linked, so their mapping is not deleted and inserted again.
     */
    public boolean existUserMap(String userID,String virtualUserID) throws COMUserManagerException {
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        String select = "select BS_HR_User_ID from BS_HR_VitualUserMap where BS_HR_User_ID=? and BS_HR_SysUser_ID=?";
        try {
            log.debug(new StringBuffer("Select user Map: user id is ").append(userID).toString());
            dbUtil.preparedSelect(select);
            dbUtil.setString(1, userID);
            dbUtil.setString(2, virtualUserID);
            dbUtil.executePrepared();
            if(dbUtil.size() > 0){
                return true;
            }
            return false;
            
        }
        catch (SQLException ex) {
            log.error(new StringBuffer("Select User Map[").append(userID).append("] error: ").append(ex.
                      getMessage()).toString());

            throw new COMUserManagerException(new StringBuffer(
                    "Select user Map[").append(userID).append("] error: ").append(ex.getMessage()).toString());

        }

    }

    /**
     * Rewrites all profile columns of one bs_hr_userinfo row, chosen by its own key
     * getUserInfoID() rather than by the user ID, so the bean must carry that key, as getUserInfo
     * fills it. Markers 1 to 8 take picture path, telephone, mobile, fax, email, mail, address and
     * user number, while degree, knowledge and grade are literals.
     */
    public void modifyUserInfo(UserInfo userInfo) throws COMUserManagerException {
        if (userInfo == null) {
            log.debug(
                    "Modify User Infomation error: User Infomation cann't be null");
            throw new COMUserManagerException(
                    "Register User Infomation error: User Infomation cann't be null");
        }
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        String sql = "update bs_hr_userinfo set ";
        sql = new StringBuffer(sql).
                append("picturePath=?").
                append(",degree=").
                append(userInfo.getDegree()).
                append(",knowledge=").
                append(userInfo.getKnowledge()).
                append(",grade=").
                append(userInfo.getGrade()).
                append(",telephone=?,mobile=?,fax=?,email=?,mail=?,address=?,userNumber=?").
                append(" where BS_HR_UserInfo_ID=").
                append(userInfo.getUserInfoID()).
                toString();

        try {
            dbUtil.preparedUpdate(sql);
            dbUtil.setString(1, userInfo.getPicturePath());
            dbUtil.setString(2, userInfo.getTelephone());
            dbUtil.setString(3, userInfo.getMobile());
            dbUtil.setString(4, userInfo.getFax());
            dbUtil.setString(5, userInfo.getEmail());
            dbUtil.setString(6, userInfo.getMail());
            dbUtil.setString(7, userInfo.getAddress());
            dbUtil.setString(8, userInfo.getUserNumber());
            dbUtil.executePrepared();

        }
        catch (SQLException ex) {
            log.error(new StringBuffer("Modify User Infomation error: ").
                      append(ex.getMessage()).toString());
            throw new COMUserManagerException(new StringBuffer(
                    "Modify User Infomation error:").append(ex.getMessage()).toString());
        }
    }

    /**
     * Updates the bs_hr_user row named by the bean's user ID. The password column is not part of
     * this statement; the modifyCOMUserPassword overloads change it. Markers 1 to 4 are name,
     * account, ID card and alias, and every other value, including the dates formatted by
     * DBAdapter.getDateString, is written into the SQL text.
     */
    public void modifyCOMUser(COMUser user) throws COMUserManagerException {
        if (user == null) {
            log.debug("Modify COMUser error: User cann't be null");
            throw new COMUserManagerException(
                    "Modify COMUser error: user cann't be null");
        }
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        String sql = "update bs_hr_user set userName=";
        KeyBean kb = new KeyBean();
        sql = new StringBuffer(sql).append("?").
                append(",userAccount=?").
                append(",userSex=").append(
                user.getUserSex()).append(
                ",userBirthdate=").
                append(DBAdapter.getDateString(user.getUserBirthdate())).append(",userIDCard=?")
                .append(",userAlias=?")
                .append(",userTypeID=").append(user.getUserTypeID()).append(
                ",registDate=").
                append(DBAdapter.getDateString(user.getRegistDate())).append(",loginTime=").append(
                user.getLoginTime()).append(",userType=").append(user.
                                                                 getUserTypeID()).append(
                " where BS_HR_User_id=").
                append(user.getUserID()).toString();
        try {
            dbUtil.preparedUpdate(sql);
            dbUtil.setString(1, user.getUserName());
            dbUtil.setString(2, user.getUserAccount());
            dbUtil.setString(3, user.getUserIDCard());
            dbUtil.setString(4, user.getUserAlias());
            dbUtil.executePrepared();

        }
        catch (SQLException ex) {
            log.error(new StringBuffer("Modify COMUser error: ").append(ex.
                    getMessage()).toString());

            throw new COMUserManagerException(new StringBuffer(
                    "Modify COMUser error: ").append(ex.getMessage()).toString());

        }
    }

    /**
     * Updates one user's post in one unit. The user ID is written as a literal, while the unit ID
     * is bound to the third marker, after officer name and remark. State, master flag, name and
     * remark are replaced, and the unit of the post cannot be changed here.
     */
    public void modifyOfficerInfo(OrgOfficer orgOfficer) throws COMUserManagerException {
        if (orgOfficer == null) {
            log.debug(
                    "Update Officer Infomation error: Officer Infomation cann't be null");
            throw new COMUserManagerException(
                    "Update Officer Infomation error: Officer Infomation cann't be null");
        }
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        String sql =
            new StringBuffer("update bs_hr_orgofficer set officerState=").append(orgOfficer.getOfficerState()).append(",officerName=?").
            append(",isMaster=").append(orgOfficer.getIsMaster()).append(",remark=? where BS_HR_User_ID=").append(orgOfficer.getUserID()).append(" and bs_hr_orgunit_id=?").toString();

        try {
            dbUtil.preparedUpdate(sql);
            dbUtil.setString(1, orgOfficer.getOfficerName());
            dbUtil.setString(2, orgOfficer.getRemark());
            dbUtil.setString(3, orgOfficer.getOrgID());
            dbUtil.executePrepared();
        }
        catch (SQLException ex) {
            log.error(new StringBuffer(
                    "Update Officer Infomation error:").append(ex.getMessage()).toString());

            throw new COMUserManagerException(new StringBuffer(
                    "Update Officer Infomation error:").append(ex.getMessage()).toString());
        }

    }

    /**
     * 修改密码
     * @param userID String 用户ID
     * @param oldPassword String 旧密码
     * @param newPassword String 新密码
     * @param confirmPassword String 确认密码
     * @throws COMUserManagerException 当新密码与确认密码不一致或旧密码错误时
     */
    public void modifyCOMUserPassword(String userID,String oldPassword,String newPassword,String confirmPassword)throws COMUserManagerException{
        // The confirmation check runs first, so a mismatch fails before any database call. A null
        // confirmPassword throws NullPointerException at this point, while a null newPassword
        // simply fails the comparison.
        if(!confirmPassword.equals(newPassword)){
            log.debug("修改密码出错：两次输入的密码不一致！");
            throw new COMUserManagerException("修改密码出错：两次输入的密码不一致！");
        }
        KeyBean kb = new KeyBean();
        // The old password goes through the same KeyBean call used when the password was stored,
        // so the comparison below is between two stored forms. Typing the right plain password
        // yields exactly the string that registerCOMUser saved.
        oldPassword = kb.getkeyBeanofStr(oldPassword);
        // Appending to an empty StringBuffer turns a null userID into the text null.
        // getUserPassword throws when no row matches, which ends this method before the
        // old-password check.
        String persistPassword = this.getUserPassword(new StringBuffer().append(userID).toString());
        if(!oldPassword.equals(persistPassword)){
            log.debug("修改密码出错：旧密码有误！");
            throw new COMUserManagerException("修改密码出错：旧密码有误！");
        }
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        String update = "update bs_hr_user set userPassword=? where BS_HR_User_ID=?";
        try{
            dbUtil.preparedUpdate(update);
            // The new password is stored in the same KeyBean form that authenticateCOMUser
            // expects.
            dbUtil.setString(1, kb.getkeyBeanofStr(newPassword));
            dbUtil.setString(2, userID);
            dbUtil.executePrepared();

        }catch(SQLException e){
           log.error(new StringBuffer("修改密码出错：").append(e.getMessage()).toString());
           throw new COMUserManagerException(new StringBuffer("修改密码出错：").append(e.getMessage()).toString());
        }
    }
    
    /**
     * 无条件修改密码
     * @param userID String 用户ID
     * @param newPassword String 新密码
     * @param confirmPassword String 确认密码
     * @throws COMUserManagerException 当新密码与确认密码不一致时
     */
    public void modifyCOMUserPassword(String userID,String newPassword,String confirmPassword)throws COMUserManagerException{
        // Works like the four-argument overload without the old-password check, so the caller
        // alone decides whether the change is allowed.
        if(!confirmPassword.equals(newPassword)){
            log.debug("修改密码出错：两次输入的密码不一致！");
            throw new COMUserManagerException("修改密码出错：两次输入的密码不一致！");
        }
        
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        KeyBean kb = new KeyBean();
        String update = "update bs_hr_user set userPassword=? where BS_HR_User_ID=?";
        try{
            dbUtil.preparedUpdate(update);
            dbUtil.setString(1, kb.getkeyBeanofStr(newPassword));
            dbUtil.setString(2, userID);
            dbUtil.executePrepared();

        }catch(SQLException e){
           log.error(new StringBuffer("修改密码出错：").append(e.getMessage()).toString());
           throw new COMUserManagerException(new StringBuffer("修改密码出错：").append(e.getMessage()).toString());
        }
     }
    /**
     * Chooses the write from the current post state. State 4 (no row) inserts the officer through
     * registerOfficerInfo, and state 1 sets the existing row back to 0 through reemploy. States 0,
     * 2 and 3 fall through with no change and no error, so employing an already active user does
     * nothing.
     */
    public void employ(OrgOfficer officer) throws COMUserManagerException {
        int state = this.getOfferState(officer.getUserID(),officer.getOrgID());
        if(state == 4){
            this.registerOfficerInfo(officer);
        }else if(state == 1){
            this.reemploy(officer);
        }
    }
    /**
     * Sets officerState to 0 on the user's row in the given unit and changes nothing else. Name,
     * master flag and remark keep their stored values even when the bean passed to employ holds
     * different ones.
     */
    private void reemploy(OrgOfficer officer)throws COMUserManagerException {
        String update = new StringBuffer("update bs_hr_orgofficer set officerState=0 where BS_HR_User_ID=").append(officer.
                getUserID())
                        .append(" and BS_HR_OrgUnit_ID=?").toString();
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        try {
            dbUtil.preparedUpdate(update);
            dbUtil.setString(1, officer.getOrgID());
            dbUtil.executePrepared();
        }
        catch (SQLException e) {
            log.error(new StringBuffer("Reemploy [").append(officer.getUserID()).append("] from Organization [").
                      append(officer.getOrgID()).append("] error:").append(e.
                    getMessage()).toString(), e);
            throw new COMUserManagerException(new StringBuffer("Reemploy [").append(officer.getUserID()).append(
                    "] from Organization [").
                                              append(officer.getOrgID()).append("] error:").append(e.getMessage()).
                                              toString());
        }
    }

    /**
     * Sets a post to state 1 after checking its current state. States 1 and 3 raise the
     * already-deemployed error, and state 4 raises the not-employed error, so only 0 and 2 reach
     * the update. A user in state 2 can therefore be deemployed directly.
     */
    public void deemploy(OrgOfficer officer) throws COMUserManagerException {
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        long userID = officer.getUserID();
        String orgID = officer.getOrgID();
        int state = this.getOfferState(userID,orgID);
        if(state == 1){
            throw new COMUserManagerException(new StringBuffer("User [")
                                                  .append(userID).append("] has deemployed from Organization [").append(orgID).append("]").toString());
        }else if(state == 3){
            throw new COMUserManagerException(new StringBuffer("User [")
                    .append(userID).append("] has deemployed from Organization [").append(orgID).append("]").toString());
        }else if(state == 4){
            throw new COMUserManagerException(new StringBuffer("User [")
                    .append(userID).append("] has not been employed from Organization [").append(orgID).append("]").toString());
        }
        String update = new StringBuffer("update bs_hr_orgofficer set officerState=1 where BS_HR_User_ID=").append(officer.
                getUserID())
                        .append(" and BS_HR_OrgUnit_ID=?").toString();
        try {
            log.debug(new StringBuffer("Deemploy user [")
                                                  .append(userID).append("] from Organization [").append(orgID).append("]").toString());
            dbUtil.preparedUpdate(update);
            dbUtil.setString(1, officer.getOrgID());
            dbUtil.executePrepared();
        }
        catch (SQLException ex) {
            log.error(new StringBuffer("Deemploy user [").append(userID).append("] from Organization [").
                      append(orgID).append("] error: ").append(ex.getMessage()).toString());
            throw new COMUserManagerException(new StringBuffer("Deemploy user [").append(userID).append(
                    "] from Organization [").
                                          append(orgID).append("] error: ").append(ex.getMessage()).toString());
        }

    }

    /**
     * 获得用户在指定组织中的岗位状态
     * @param userID String 用户ID
     * @param orgID String 组织ID
     * @return int 岗位状态（0：在职；1：离职2：等待就职；3：待定；4：无）
     * @throws COMUserManagerException
     */
    public int getOfferState(long userID,String orgID) throws COMUserManagerException{
        // Returns 4 when no row matches the pair; otherwise it returns the first row's
        // officerState, so with several rows for one pair only the first is seen. employ and
        // deemploy branch on these codes.
        String select = new StringBuffer("select officerState from bs_hr_orgofficer where BS_HR_User_ID=").
                                      append(userID).append(" and BS_HR_OrgUnit_ID=?").toString();
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        try {
            dbUtil.preparedSelect(select);
            dbUtil.setString(1, orgID);
            dbUtil.executePrepared();
            if(dbUtil.size() == 0)
                return 4;
            return dbUtil.getInt(0,0);
        }
        catch(SQLException e){
            log.error(new StringBuffer("Get OfferState of user [")
                             .append(userID).append("] from Organization [").append(orgID).append("] error:").append(e.getMessage()).toString()
                             );
           throw new COMUserManagerException(new StringBuffer("Get OfferState of user [")
                                                 .append(userID).append("] from Organization [").append(orgID).append("] error:").append(e.getMessage()).toString()
                               );

        }
    }

    /**
     * Inserts one mapping row, with the physical user's ID written as a literal in BS_HR_User_ID
     * and the virtual user's ID bound to BS_HR_SysUser_ID. No existence check is made before the
     * insert; rebuildRelation is the variant that clears old links first.
     */
    public void buildRelation(User virtualUser, COMUser comUser) throws
            COMUserManagerException {
        String insert =
                new StringBuffer(
                        "insert into BS_HR_VitualUserMap(BS_HR_User_ID,BS_HR_SysUser_ID) values(").
                append(comUser.getUserID()).
                append(",?)").
                toString();
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        try {
            dbUtil.preparedInsert(insert);
            // Appending to an empty StringBuffer turns the virtual user's ID into text whatever
            // its type, because the marker is bound with setString.
            dbUtil.setString(1, new StringBuffer().append(virtualUser.getUserID()).toString());
            dbUtil.executePrepared();
        }
        catch (SQLException e) {
            log.error(new StringBuffer("Build Relation between COMUser [").
                      append(comUser.getUserID()).
                      append("] and Virtual User [").append(virtualUser.
                    getUserID()).append("] error:").append(e.getMessage()).
                      toString());
            throw new COMUserManagerException(new StringBuffer(
                    "Build Relation between COMUser [").
                                              append(comUser.getUserID()).
                                              append("] and Virtual User [").
                                              append(virtualUser.getUserID()).
                                              append("] error:").append(e.
                    getMessage()).toString());
        }

    }
    
    
    
    
    /**
     * 建立物理用户与虚拟用户的映射关系
     * @param userID String 虚拟用户ID
     * @param comUser long 物理用户ID
     * @throws COMUserManagerException
     */
    public void buildRelation(String userID,long comUser) throws
            COMUserManagerException {
        // Performs the same insert as the bean overload but takes the physical user's key directly
        // as a long, written into the SQL text.
        String insert =
                new StringBuffer(
                        "insert into BS_HR_VitualUserMap(BS_HR_User_ID,BS_HR_SysUser_ID) values(").
                append(comUser).
                append(",?)").
                toString();
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        try {
            dbUtil.preparedInsert(insert);
            dbUtil.setString(1, userID);
            dbUtil.executePrepared();
        }
        catch (SQLException e) {
            log.error(new StringBuffer("Build Relation between COMUser [").
                      append(comUser).
                      append("] and Virtual User [").append(userID).
                      append("] error:").append(e.getMessage()).
                      toString());
            throw new COMUserManagerException(new StringBuffer(
                    "Build Relation between COMUser [").
                                              append(comUser).
                                              append("] and Virtual User [").
                                              append(userID).
                                              append("] error:").append(e.
                    getMessage()).toString());
        }
        
    }
    /**
    * 建立物理用户与虚拟用户的映射关系
    * @param userID String 虚拟用户ID
    * @param comUser String 物理用户ID
    * @throws COMUserManagerException
    */
   public void buildRelation(String userID,String comUser) throws
           COMUserManagerException {
       // The column list puts BS_HR_User_ID first, so marker 1 receives comUser and marker 2
       // receives the virtual userID, which is the reverse of the parameter order.
       String insert =
               "insert into BS_HR_VitualUserMap(BS_HR_User_ID,BS_HR_SysUser_ID) values(?,?)";
       PreparedDBUtil dbUtil = new PreparedDBUtil();
       try {
           dbUtil.preparedInsert(insert);
           dbUtil.setString(1, comUser);
           dbUtil.setString(2, userID);
           dbUtil.executePrepared();
       }
       catch (SQLException e) {
           log.error(new StringBuffer("Build Relation between COMUser [").
                     append(comUser).
                     append("] and Virtual User [").append(userID).
                     append("] error:").append(e.getMessage()).
                     toString());
           throw new COMUserManagerException(new StringBuffer(
                   "Build Relation between COMUser [").
                                             append(comUser).
                                             append("] and Virtual User [").
                                             append(userID).
                                             append("] error:").append(e.
                   getMessage()).toString());
       }
       
   }
   
   
   /**
    * 建立关系之前，如果原来存在关系，删除原来的关系
    * @param userID String 虚拟用户ID
    * @param comUser long 物理用户ID
    * @throws COMUserManagerException
    */
   public void rebuildRelation(String userID,long comUser) throws
           COMUserManagerException {
       // Clears every existing link of the physical user before inserting, so the user ends up
       // mapped to userID alone. The delete and the insert are separate calls, so if the insert
       // fails the old links are already gone.
       deleteUserMap(new StringBuffer().append(comUser).toString());
       String insert =
               new StringBuffer(
                       "insert into BS_HR_VitualUserMap(BS_HR_User_ID,BS_HR_SysUser_ID) values(").
               append(comUser).
               append(",?)").
               toString();
       PreparedDBUtil dbUtil = new PreparedDBUtil();
       try {
           dbUtil.preparedInsert(insert);
           dbUtil.setString(1, userID);
           dbUtil.executePrepared();
       }
       catch (SQLException e) {
           log.error(new StringBuffer("Build Relation between COMUser [").
                     append(comUser).
                     append("] and Virtual User [").append(userID).
                     append("] error:").append(e.getMessage()).
                     toString());
           throw new COMUserManagerException(new StringBuffer(
                   "Build Relation between COMUser [").
                                             append(comUser).
                                             append("] and Virtual User [").
                                             append(userID).
                                             append("] error:").append(e.
                   getMessage()).toString());
       }
       
   }
   
  


    /**
     * Looks the account up with getBaseUserInfoByAccount and compares the KeyBean form of the
     * given password with the stored one. An unknown account throws COMUserManagerException, which
     * is logged and rethrown. A known account with a wrong password returns false, so callers must
     * handle both outcomes.
     */
    public boolean authenticateCOMUser(String userAccount,
                                       String password) throws
            COMUserManagerException {

        try {
            COMUser user = getBaseUserInfoByAccount(userAccount);
            KeyBean kb = new KeyBean();
            String confirmPassword =  kb.getkeyBeanofStr(password);
            if(confirmPassword.equals(user.getPassword())){
                log.debug(new StringBuffer("Authenticate COMUser[").append(userAccount).append("] success！").toString());

                return true;
            }
            return false;
        }catch (COMUserManagerException e) {
               log.debug(new StringBuffer("Authenticate COMUser[").append(userAccount).append("] failed：用户名或密码有误！").toString());
               throw e;
        }

    }


    /**
     * Runs two lookups: the account is resolved to its numeric ID, then getUserInfo loads the
     * profile, base user and post. Either step throws when its row is missing.
     */
    public UserInfo getUserInfoByUserAccount(String account) throws
            COMUserManagerException {
        int userID = this.getUserIDByAccount(account);
        return getUserInfo(new StringBuffer().append(userID).toString());
    }
    
    /**
     * Returns the first matching BS_HR_User_id, read as an int. The not-found exception is raised
     * inside the try, but it is not an SQLException, so it passes the catch and reaches the caller
     * without being logged.
     */
    public int getUserIDByAccount(String account) throws
            COMUserManagerException {
        String sql = "select BS_HR_User_id from bs_hr_user where userAccount=?";
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        try {

            dbUtil.preparedSelect(sql);
            dbUtil.setString(1, account);
            dbUtil.executePrepared();
            if (dbUtil.size() == 0) {

                throw new COMUserManagerException(new StringBuffer(
                        "Get User ID[").append(account).append(
                        "] error: user not found!").toString());
            }
            
            return dbUtil.getInt(0,0);
        }
        catch (SQLException e) {
            log.error(new StringBuffer("Get User ID[").
                      append(account).append("] error: ").append(e.
                    getMessage()).toString());
            throw new COMUserManagerException(new StringBuffer("Get User ID[").
                                              append(account).append(
                    "] error: ").append(e.getMessage()).toString());
        }
    }
    


    /**
     * Delegates to OrgUnitManager and reads none of this class's tables.
     */
    public List getAllSuborg(String orgID) throws COMUserManagerException {
        
        return OrgUnitManager.getSubOrgUnits(orgID);
    }
    /**
     * Also delegates, passing orgID straight to OrgUnitManager.getSubOrgUnits2ndUser.
     */
    public List getAllSuborg2ndUser(String orgID) throws COMUserManagerException {
        
        return OrgUnitManager.getSubOrgUnits2ndUser(orgID);
    }
    /**
     * Lists COMUser beans, without paging, for users who hold an active post (officerState 0) in
     * orgID. Each row is mapped column by column, password included. On failure the exception
     * message carries the SQL text, and no log entry is written.
     */
    public List getAllUser(String orgID) throws COMUserManagerException {

         String selectuser =
                "select * from bs_hr_user where BS_HR_User_id in (select BS_HR_User_id from bs_hr_orgofficer where BS_HR_OrgUnit_ID=? and officerState=0)";
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        List users = new ArrayList();
        try {

            dbUtil.preparedSelect(selectuser);
            dbUtil.setString(1, orgID);
            dbUtil.executePrepared();
            for(int i = 0; i < dbUtil.size(); i ++){
                 COMUser user = new COMUser();
                 user.setUserID(dbUtil.getLong(i,"BS_HR_User_ID"));
                 user.setUserName(dbUtil.getString(i,"userName"));
                 user.setUserAccount(dbUtil.getString(i,"userAccount"));
                 user.setPassword(dbUtil.getString(i,"userPassword"));
                 user.setUserSex(dbUtil.getInt(i,"userSex"));
                 user.setUserBirthdate(dbUtil.getDate(i,"UserBirthdate"));
                 user.setUserIDCard(dbUtil.getString(i,"userIDCard"));
                 user.setUserAlias(dbUtil.getString(i,"userAlias"));
                 user.setUserTypeID(dbUtil.getInt(i,"userTypeID"));
                 user.setUserType(dbUtil.getString(i,"userType"));
                 user.setRegistDate(dbUtil.getDate(i,"registDate"));
                 user.setLoginTime(dbUtil.getInt(i,"loginTime"));
                users.add(user);
            }
            return users;
        }
        catch (SQLException e) {
            throw new COMUserManagerException(new StringBuffer("Get All User from ").append(orgID).append(" error:").append(selectuser).append("\r\n").append(
                    e.getMessage()).toString());
        }
    }
    
    /**
     * 根据组织ID获取当前组织中下的所有的userID集合
     * @param orgID String
     * @return String[] 该组织下所有的ID的String数组
     * @throws com.meltano.humanresource.business.COMUserManagerException
     */
    public String[] getAllUserIDSOfOrg(String orgID) throws COMUserManagerException{
        // Returns the active user IDs of one unit as strings, and an empty array rather than null
        // when there are none. buildRelationForOrg runs the same query itself instead of calling
        // this.
        String sql =
               "select BS_HR_User_id from bs_hr_orgofficer where BS_HR_OrgUnit_ID=? and officerState=0";     
       PreparedDBUtil dbUtil = new PreparedDBUtil();
       
       try{
           dbUtil.preparedSelect(sql);
           dbUtil.setString(1, orgID);
           dbUtil.executePrepared();
           int size = dbUtil.size();
           if(size == 0){             
               return new String[0];
           }
           String[] ret = new String[size];
           for(int i = 0; i < size; i ++){
            ret[i] = dbUtil.getString(i,0);
           }
           return ret;
       }catch(SQLException ex){
            log.error(new StringBuffer("Get All UserIDS Of Org [").append(orgID).append("] error:").append(ex.getMessage()).toString());
            throw new COMUserManagerException(new StringBuffer("Get All UserIDS Of Org [").append(orgID).append("] error:").append(ex.getMessage()).toString());
       }
    }
    
    /**
     * Pages through users who hold a post in orgID in any state, optionally filtered by account
     * and name. Each item is a UserInfo holding the user and that user's post in orgID.
     * userAccount and userName must be non-null, and an empty string disables that filter. method
     * 0 means substring match with LIKE and anything else exact equality; single 0 joins the two
     * filters with OR and anything else with AND.
     */
    public ListInfo getAllUserByCondition(String orgID,String userAccount,String userName,String method,String single,long offset,int pageItem) throws COMUserManagerException {
        StringBuffer condition = new StringBuffer("");
        List params = new ArrayList();
        // With account ab, name cd, method 0 and single 1, the condition becomes userAccount like
        // ? and  userName like ?, with params %ab% and %cd% bound at markers 2 and 3 after the
        // orgID at marker 1.
        if(!userAccount.equals("")){
            condition.append("userAccount").append(method.equals("0")?" like ?":"=?");
            params.add(method.equals("0")?"%" + userAccount + "%":userAccount);
        }
        // A null orgID or the text null becomes -1 before any SQL runs, so the query then matches
        // only rows whose unit ID is -1.
        if(orgID == null ||orgID.equals("null") )
            orgID = "-1";
        if(!userName.equals("")){
            
            if(!userAccount.equals("")){               
                // single is read only when both filters are present, so its value does not matter
                // when only one filter is given.
                condition.append(single.equals("0")?" or ":" and ");
            }
            condition.append(" userName").append(method.equals("0")?" like ?":"=?");
            params.add(method.equals("0")?"%" + userName + "%":userName);
        }
        String cd = condition.toString();
        String selectuser = "";
        // With no filters the base query is used as it is. Otherwise the condition is wrapped in
        // parentheses so an OR stays inside the orgID restriction: userAccount like ? or  userName
        // like ? becomes and (userAccount like ? or  userName like ?).
        if(cd.trim().length() == 0)
        {
            selectuser =
                   "select * from bs_hr_user where BS_HR_User_id in (select BS_HR_User_id from bs_hr_orgofficer where BS_HR_OrgUnit_ID=?)";
        }else
        {
            
            selectuser = new StringBuffer(
                   "select * from bs_hr_user where BS_HR_User_id in (select BS_HR_User_id from bs_hr_orgofficer where BS_HR_OrgUnit_ID=?)")
                   .append(" and (").append(cd).append(")").toString();
        }
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        List users = new ArrayList();
        try {

            // offset and pageItem go to the framework's paged select. getTotalSize supplies the
            // overall count for the ListInfo, while size() counts the rows of this page that the
            // loop maps.
            dbUtil.preparedSelect(selectuser,offset,pageItem);
            dbUtil.setString(1, orgID);
            // Filter values start at marker 2 because marker 1 is the orgID in the subquery.
            for(int p = 0; p < params.size(); p ++){
                dbUtil.setString(p + 2, (String)params.get(p));
            }
            dbUtil.executePrepared();
            ListInfo listInfo = new ListInfo();
            listInfo.setTotalSize(dbUtil.getTotalSize());
            for(int i = 0; i < dbUtil.size(); i ++){
                 COMUser user = new COMUser();
                 UserInfo userInfo = new UserInfo();
                 user.setUserID(dbUtil.getLong(i,"BS_HR_User_ID"));
                 user.setUserName(dbUtil.getString(i,"userName"));
                 user.setUserAccount(dbUtil.getString(i,"userAccount"));
                 user.setPassword(dbUtil.getString(i,"userPassword"));
                 user.setUserSex(dbUtil.getInt(i,"userSex"));
                 user.setUserBirthdate(dbUtil.getDate(i,"UserBirthdate"));
                 user.setUserIDCard(dbUtil.getString(i,"userIDCard"));
                 user.setUserAlias(dbUtil.getString(i,"userAlias"));
                 user.setUserTypeID(dbUtil.getInt(i,"userTypeID"));
                 user.setUserType(dbUtil.getString(i,"userType"));
                 user.setRegistDate(dbUtil.getDate(i,"registDate"));
                 user.setLoginTime(dbUtil.getInt(i,"loginTime"));
                 // Runs one extra lookup per row: getUserOrgOfficer performs an existence check
                 // and a post query, so a page of n users costs 2n further queries. The attached
                 // post is the user's first row in orgID, whatever its state.
                 userInfo.setOfficer(this.getUserOrgOfficer(dbUtil.getString(i,"BS_HR_User_ID"),orgID));
                 userInfo.setUser(user);
                 
                users.add(userInfo);
            }
            listInfo.setDatas(users);
            return listInfo;
        }
        catch (SQLException e) {    
            e.printStackTrace();
            throw new COMUserManagerException(new StringBuffer("Get All User from ").append(orgID).append(" error:").append(
                    e.getMessage()).toString());
        }
    }
    
    /**
         * 根据节点Id获取当前组织中的人员
         * @param orgID
         * @return
         * @throws COMUserManagerException
         */
    public ListInfo getAllActiveUserByCondition(String orgID,String userAccount,String userName,String method,String single,long offset,int pageItem) throws COMUserManagerException {
        // Applies the same filtering rules as getAllUserByCondition, with three differences. Only
        // active posts (officerState 0) count, the items are plain COMUser beans with no post
        // attached, and a null or null-text orgID is bound unchanged instead of being mapped to
        // -1.
        StringBuffer condition = new StringBuffer("");
        List params = new ArrayList();
        if(!userAccount.equals("")){
            condition.append("userAccount").append(method.equals("0")?" like ?":"=?");
            params.add(method.equals("0")?"%" + userAccount + "%":userAccount);
        }
        if(!userName.equals("")){
            
            if(!userAccount.equals("")){               
                condition.append(single.equals("0")?" or ":" and ");
            }
            condition.append(" userName").append(method.equals("0")?" like ?":"=?");
            params.add(method.equals("0")?"%" + userName + "%":userName);
        }
        String cd = condition.toString();
        String selectuser = "";
        if(cd.trim().length() == 0)
        {
            selectuser =
                   "select * from bs_hr_user where BS_HR_User_id in (select BS_HR_User_id from bs_hr_orgofficer where BS_HR_OrgUnit_ID=? and officerState=0)";
        }else
        {
            
            selectuser = new StringBuffer(
                   "select * from bs_hr_user where BS_HR_User_id in (select BS_HR_User_id from bs_hr_orgofficer where BS_HR_OrgUnit_ID=? and officerState=0)")
                   .append(" and (").append(cd).append(")").toString();
        }
         
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        List users = new ArrayList();
        try {

            // Markers follow the same order as in getAllUserByCondition: orgID at 1, filter values
            // from 2.
            dbUtil.preparedSelect(selectuser,offset,pageItem);
            dbUtil.setString(1, orgID);
            for(int p = 0; p < params.size(); p ++){
                dbUtil.setString(p + 2, (String)params.get(p));
            }
            dbUtil.executePrepared();
            ListInfo listInfo = new ListInfo();
            listInfo.setTotalSize(dbUtil.getTotalSize());
            for(int i = 0; i < dbUtil.size(); i ++){
                 COMUser user = new COMUser();
                 user.setUserID(dbUtil.getLong(i,"BS_HR_User_ID"));
                 user.setUserName(dbUtil.getString(i,"userName"));
                 user.setUserAccount(dbUtil.getString(i,"userAccount"));
                 user.setPassword(dbUtil.getString(i,"userPassword"));
                 user.setUserSex(dbUtil.getInt(i,"userSex"));
                 user.setUserBirthdate(dbUtil.getDate(i,"UserBirthdate"));
                 user.setUserIDCard(dbUtil.getString(i,"userIDCard"));
                 user.setUserAlias(dbUtil.getString(i,"userAlias"));
                 user.setUserTypeID(dbUtil.getInt(i,"userTypeID"));
                 user.setUserType(dbUtil.getString(i,"userType"));
                 user.setRegistDate(dbUtil.getDate(i,"registDate"));
                 user.setLoginTime(dbUtil.getInt(i,"loginTime"));
                
                users.add(user);
            }
            listInfo.setDatas(users);
            return listInfo;
        }
        catch (SQLException e) {
          
            throw new COMUserManagerException(new StringBuffer("Get All User from ").append(orgID).append(" error:").append(
                    e.getMessage()).toString());
        }
    }
    /**
     * 根据节点Id获取当前组织中的人员
     * @param orgID
     * @return
     * @throws COMUserManagerException
     */
    public ListInfo getAllUser(String orgID,long offset, int pageItem) throws COMUserManagerException {

        // Paged form of getAllUser(String), with the same active-post query and bean mapping; the
        // total count is stored in the ListInfo for page navigation.
        String selectuser =
               "select * from bs_hr_user where BS_HR_User_id in (select BS_HR_User_id from bs_hr_orgofficer where BS_HR_OrgUnit_ID=? and officerState=0)";
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        List users = new ArrayList();
        try {

            dbUtil.preparedSelect(selectuser,offset,pageItem);
            dbUtil.setString(1, orgID);
            dbUtil.executePrepared();
            ListInfo listInfo = new ListInfo();
            listInfo.setTotalSize(dbUtil.getTotalSize());
            for(int i = 0; i < dbUtil.size(); i ++){
                 COMUser user = new COMUser();
                 user.setUserID(dbUtil.getLong(i,"BS_HR_User_ID"));
                 user.setUserName(dbUtil.getString(i,"userName"));
                 user.setUserAccount(dbUtil.getString(i,"userAccount"));
                 user.setPassword(dbUtil.getString(i,"userPassword"));
                 user.setUserSex(dbUtil.getInt(i,"userSex"));
                 user.setUserBirthdate(dbUtil.getDate(i,"UserBirthdate"));
                 user.setUserIDCard(dbUtil.getString(i,"userIDCard"));
                 user.setUserAlias(dbUtil.getString(i,"userAlias"));
                 user.setUserTypeID(dbUtil.getInt(i,"userTypeID"));
                 user.setUserType(dbUtil.getString(i,"userType"));
                 user.setRegistDate(dbUtil.getDate(i,"registDate"));
                 user.setLoginTime(dbUtil.getInt(i,"loginTime"));
                
                users.add(user);
            }
            listInfo.setDatas(users);
            return listInfo;
        }
        catch (SQLException e) {
          
            throw new COMUserManagerException(new StringBuffer("Get All User from ").append(orgID).append(" error:").append(
                    e.getMessage()).toString());
        }
    }
    
    /**
     * Reads one column by user ID. A missing user raises the not-found exception inside the try,
     * and that exception skips the SQLException logging.
     */
    public String getUserName(String userID) throws
            COMUserManagerException {
        String sql = "select userName from bs_hr_user where BS_HR_User_id=?";
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        try {

            dbUtil.preparedSelect(sql);
            dbUtil.setString(1, userID);
            dbUtil.executePrepared();
            if (dbUtil.size() == 0) {

                throw new COMUserManagerException(new StringBuffer(
                        "Get User Name[").append(userID).append(
                        "] error: user not found!").toString());
            }

            return dbUtil.getString(0, 0);
        }
        catch (SQLException e) {
            log.error(new StringBuffer("Get User Name[").append(userID).append("] error: ").append(e.getMessage()).toString());
            throw new COMUserManagerException(new StringBuffer("Get User Name[").append(userID).append("] error: ").append(e.getMessage()).toString());
        }
    }

    /**
     * Follows the same pattern as getUserName for the account column, with the same unlogged
     * not-found path.
     */
    public String getUserAccount(String userID) throws
            COMUserManagerException {
        String sql = "select userAccount from bs_hr_user where BS_HR_User_id=?";
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        try {

            dbUtil.preparedSelect(sql);
            dbUtil.setString(1, userID);
            dbUtil.executePrepared();
            if (dbUtil.size() == 0) {

                throw new COMUserManagerException(new StringBuffer(
                        "Get User Account[").append(userID).append(
                        "] error: user not found!").toString());
            }

            return dbUtil.getString(0, 0);
        }
        catch (SQLException e) {
            log.error(new StringBuffer("Get User Account[").append(userID).append("] error: ").append(e.getMessage()).toString());
            throw new COMUserManagerException(new StringBuffer("Get User Account[").append(userID).append("] error: ").append(e.getMessage()).toString());
        }
    }

    /**
     * Returns the stored KeyBean form, not plain text; modifyCOMUserPassword compares the
     * transformed old password against this value.
     */
    public String getUserPassword(String userID) throws COMUserManagerException{

        String sql = "select userPassword from bs_hr_user where BS_HR_User_id=?";
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        try {

            dbUtil.preparedSelect(sql);
            dbUtil.setString(1, userID);
            dbUtil.executePrepared();
            if (dbUtil.size() == 0) {

                throw new COMUserManagerException(new StringBuffer(
                        "Get User Password[").append(userID).append(
                        "] error: user not found!").toString());
            }

            return dbUtil.getString(0, 0);
        }
        catch (SQLException e) {
            log.error(new StringBuffer("Get User Account[").append(userID).append("] error: ").append(e.getMessage()).toString());
            throw new COMUserManagerException(new StringBuffer("Get User Password[").append(userID).append("] error: ").append(e.getMessage()).toString());
        }
    }
    
    /**
     * Loads every listed bs_hr_user column into a COMUser for one ID. The select names its
     * columns, so a new column must be added both to the list and to the setter calls. getUserInfo
     * uses this to attach the base user.
     */
    public COMUser getBaseUserInfo(String userID) throws COMUserManagerException{
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        COMUser user = new COMUser();
        String select =
                "select BS_HR_User_ID,userName,userAccount,userPassword,userSex,userBirthdate,userIDCard,userAlias,userType,userTypeID,registDate,loginTime from bs_hr_user where BS_HR_User_ID=?";
        try{

            dbUtil.preparedSelect(select);
            dbUtil.setString(1, userID);
            dbUtil.executePrepared();
            if (dbUtil.size() == 0) {

                throw new COMUserManagerException(new StringBuffer(
                        "GetBaseUserInfoByAccount[").append(userID).append(
                        "] error: user not found!").toString());
            }

            
            user.setUserID(dbUtil.getLong(0,"BS_HR_User_ID"));
            user.setUserName(dbUtil.getString(0,"userName"));
            user.setUserAccount(dbUtil.getString(0,"userAccount"));
            user.setPassword(dbUtil.getString(0,"userPassword"));
            user.setUserSex(dbUtil.getInt(0,"userSex"));
            user.setUserBirthdate(dbUtil.getDate(0,"UserBirthdate"));
            user.setUserIDCard(dbUtil.getString(0, "userIDCard"));
            user.setUserAlias(dbUtil.getString(0, "userAlias"));
            user.setUserTypeID(dbUtil.getInt(0, "userTypeID"));
            user.setUserType(dbUtil.getString(0, "userType"));
            user.setRegistDate(dbUtil.getDate(0, "registDate"));
            user.setLoginTime(dbUtil.getInt(0, "loginTime"));
            return user;
        }
        catch (SQLException ex) {
            log.error(new StringBuffer("GetBaseUserInfoByAccount[").append(userID).append(
                    "] error").append(ex.getMessage()).toString());
            throw new COMUserManagerException(new StringBuffer(
                    "GetBaseUserInfoByAccount[").append(userID).append(
                    "] error").append(ex.getMessage()).toString());

        }
    }
    
    /**
     * Uses the same mapping keyed by account; if several rows share an account, only the first is
     * returned. authenticateCOMUser relies on this method's not-found exception to reject unknown
     * accounts.
     */
    public COMUser getBaseUserInfoByAccount(String userAccount) throws COMUserManagerException {
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        COMUser user = new COMUser();
        String select =
                "select BS_HR_User_ID,userName,userAccount,userPassword,userSex,userBirthdate,userIDCard,userAlias,userType,userTypeID,registDate,loginTime from bs_hr_user where userAccount=?";
        try {

            dbUtil.preparedSelect(select);
            dbUtil.setString(1, userAccount);
            dbUtil.executePrepared();
            if (dbUtil.size() == 0) {

                throw new COMUserManagerException(new StringBuffer(
                        "Get Base UserInfo By Account[").append(userAccount).append(
                        "] error: 用户不存在!").toString());
            }

            
            user.setUserID(dbUtil.getLong(0, "BS_HR_User_ID"));
            user.setUserName(dbUtil.getString(0, "userName"));
            user.setUserAccount(dbUtil.getString(0, "userAccount"));
            user.setPassword(dbUtil.getString(0, "userPassword"));
            user.setUserSex(dbUtil.getInt(0, "userSex"));
            user.setUserBirthdate(dbUtil.getDate(0, "UserBirthdate"));
            user.setUserIDCard(dbUtil.getString(0, "userIDCard"));
            user.setUserAlias(dbUtil.getString(0, "userAlias"));
            user.setUserTypeID(dbUtil.getInt(0, "userTypeID"));
            user.setUserType(dbUtil.getString(0, "userType"));
            user.setRegistDate(dbUtil.getDate(0, "registDate"));
            user.setLoginTime(dbUtil.getInt(0, "loginTime"));
            return user;

        }
        catch (SQLException ex) {
            log.error(new StringBuffer("GetBaseUserInfoByAccount[").append(userAccount).append(
                    "] error").append(ex.getMessage()).toString());
            throw new COMUserManagerException(new StringBuffer(
                    "GetBaseUserInfoByAccount[").append(userAccount).append(
                    "] error").append(ex.getMessage()).toString());

        }
        
    }
    
    /**
     * Builds a full UserInfo in stages: an existence check on bs_hr_user, the bs_hr_userinfo row,
     * then getBaseUserInfo and getUserOrgOfficer. A user without a profile row throws rather than
     * returning a partial bean.
     */
    public UserInfo getUserInfo(String userID) throws COMUserManagerException {
        if (!this.existUserByUserID(userID)) {
            throw new COMUserManagerException(new StringBuffer(
                    "Get User Infomation by userid[").append(userID).append(
                    "] error: user not found!").toString());

        }
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        String select = "select * from bs_hr_userinfo where BS_HR_User_ID=?";
        try {

            dbUtil.preparedSelect(select);
            dbUtil.setString(1, userID);
            dbUtil.executePrepared();
            if (dbUtil.size() == 0) {
                throw new COMUserManagerException(new StringBuffer(
                        "Get User Infomation by userid[").append(userID).append(
                        "] error: user information not found!").toString());
            }
            UserInfo userInfo = new UserInfo();
            userInfo.setUserID(dbUtil.getLong(0,"BS_HR_User_ID"));
            userInfo.setUserInfoID(dbUtil.getLong(0,"BS_HR_UserInfo_id"));
            userInfo.setPicturePath(dbUtil.getString(0,"PicturePath"));
            userInfo.setUserNumber(dbUtil.getString(0,"UserNumber"));
            userInfo.setDegree(dbUtil.getInt(0,"Degree"));
            userInfo.setKnowledge(dbUtil.getInt(0,"Knowledge"));
            userInfo.setGrade(dbUtil.getInt(0,"Grade"));
            userInfo.setTelephone(dbUtil.getString(0,"Telephone"));
            userInfo.setMobile(dbUtil.getString(0,"Mobile"));
            userInfo.setFax(dbUtil.getString(0,"Fax"));
            userInfo.setEmail(dbUtil.getString(0,"Email"));
            userInfo.setMail(dbUtil.getString(0,"Mail"));
            userInfo.setAddress(dbUtil.getString(0,"Address"));
            try{
                COMUser user = getBaseUserInfo(userID);
                userInfo.setUser(user);
                // An empty orgID turns off the unit filter in getUserOrgOfficer, so this attaches
                // the user's first post row in any unit and any state. When the user has no post,
                // the officer stays unset.
                OrgOfficer officer= this.getUserOrgOfficer(userID,"");
                if(officer!=null)
                userInfo.setOfficer(officer);
                
                return userInfo;
            }catch(COMUserManagerException e){
                log.error(new StringBuffer("Get User Infomation by userid[").append(userID).append(
                        "] error:").append(e.getMessage()).toString(),e);
                throw e;
            }
            

        }
        catch (SQLException e) {
            log.error(new StringBuffer("Get User Infomation by userid[").append(userID).append(
                            "] error:").append(e.getMessage()).toString(),e);
                    throw new COMUserManagerException(new StringBuffer(
                            "Get User Infomation by userid[").append(userID).append(
                            "] error:").append(e.getMessage()).toString());
        }

    }
    
    /**
     * Lists the user's active posts (state 0) across all units. An unknown user throws, and a user
     * with no active post gets an empty list. The remark column is not copied into the beans.
     */
    public List getUserOrgOfficer(String userID) throws COMUserManagerException{
        if (!this.existUserByUserID(userID)) {
            throw new COMUserManagerException(new StringBuffer(
                    "Get User OrgOfficer by userid[").append(userID).append(
                    "] error: user not found!").toString());
        }
        String select = "select * from bs_hr_orgofficer where BS_HR_User_ID=? and OfficerState=0";
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        try {
            dbUtil.preparedSelect(select);
            dbUtil.setString(1, userID);
            dbUtil.executePrepared();
            List offers = new ArrayList();
            for(int i = 0; i < dbUtil.size(); i ++){
                OrgOfficer offer = new OrgOfficer();
                offer.setIsMaster(dbUtil.getInt(i,"IsMaster"));
                offer.setOfficerName(dbUtil.getString(i,"OfficerName"));
                offer.setOfficerState(dbUtil.getInt(i,"OfficerState"));
                offer.setOrgID(dbUtil.getString(i,"BS_HR_OrgUnit_ID"));
                offer.setUserID(dbUtil.getLong(i,"BS_HR_User_ID"));
                offers.add(offer);
            }
            return offers ;
        }
        catch (SQLException e) {
            log.error(new StringBuffer("Get User OrgOfficer by userid[").append(userID).append(
                                "] error:").append(e.getMessage()).toString(),e);
                        throw new COMUserManagerException(new StringBuffer(
                                "Get User OrgOfficer by userid[").append(userID).append(
                                "] error:").append(e.getMessage()).toString());
        }
    }
    /**
     * Returns one post for the user: the one in orgID when orgID is non-blank, otherwise the first
     * row in any unit, and null when no row matches. State is not filtered, so a departed post is
     * returned too.
     */
    public OrgOfficer  getUserOrgOfficer(String userID, String orgID) throws COMUserManagerException{
        if (!this.existUserByUserID(userID)) {
            throw new COMUserManagerException(new StringBuffer(
                    "Get User OrgOfficer by userid[").append(userID).append(
                    "] error: user not found!").toString());
        }
        String select = "select * from bs_hr_orgofficer where BS_HR_User_ID=?";
        // Null, empty and whitespace-only orgID all mean no unit filter. The extra marker is added
        // to the SQL and bound only in that case, so the SQL and the bindings stay in step.
        boolean byOrg = orgID!=null&&!orgID.trim().equals("");
        if(byOrg) 
        select+= " and BS_HR_OrgUnit_ID=?";
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        try {
            dbUtil.preparedSelect(select);
            dbUtil.setString(1, userID);
            if(byOrg)
                dbUtil.setString(2, orgID);
            dbUtil.executePrepared();
            if(dbUtil.size()==0) return null;
           
                OrgOfficer offer = new OrgOfficer();
                offer.setIsMaster(dbUtil.getInt(0,"IsMaster"));
                offer.setOfficerName(dbUtil.getString(0,"OfficerName"));
                offer.setOfficerState(dbUtil.getInt(0,"OfficerState"));
                offer.setOrgID(dbUtil.getString(0,"BS_HR_OrgUnit_ID"));
                offer.setUserID(dbUtil.getLong(0,"BS_HR_User_ID"));
            
            return offer ;
        }
        catch (SQLException e) {
            log.error(new StringBuffer("Get User OrgOfficer by userid[").append(userID).append(
                                "] error:").append(e.getMessage()).toString(),e);
                        throw new COMUserManagerException(new StringBuffer(
                                "Get User OrgOfficer by userid[").append(userID).append(
                                "] error:").append(e.getMessage()).toString());
        }
    }
    
    /**
     * Counterpart of the active list: every post whose stored state is not 0 across all units,
     * such as the state 1 rows that deemploy leaves behind.
     */
    public List getHistoryOrgOfficers(String userID) throws COMUserManagerException{
        if (!this.existUserByUserID(userID)) {
            throw new COMUserManagerException(new StringBuffer(
                    "Get User OrgOfficer by userid[").append(userID).append(
                    "] error: user not found!").toString());
        }
        String select = "select * from bs_hr_orgofficer where BS_HR_User_ID=? and OfficerState<>0";
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        try {
            dbUtil.preparedSelect(select);
            dbUtil.setString(1, userID);
            dbUtil.executePrepared();
            List offers = new ArrayList();
            for(int i = 0; i < dbUtil.size(); i ++){
                OrgOfficer offer = new OrgOfficer();
                offer.setIsMaster(dbUtil.getInt(i,"IsMaster"));
                offer.setOfficerName(dbUtil.getString(i,"OfficerName"));
                offer.setOfficerState(dbUtil.getInt(i,"OfficerState"));
                offer.setOrgID(dbUtil.getString(i,"BS_HR_OrgUnit_ID"));
                offer.setUserID(dbUtil.getLong(i,"BS_HR_User_ID"));
                offers.add(offer);
            }
            return offers ;
        }
        catch (SQLException e) {
            log.error(new StringBuffer("Get User OrgOfficer by userid[").append(userID).append(
                                "] error:").append(e.getMessage()).toString(),e);
                        throw new COMUserManagerException(new StringBuffer(
                                "Get User OrgOfficer by userid[").append(userID).append(
                                "] error:").append(e.getMessage()).toString());
        }
    }

    /**
     * Returns true when any bs_hr_user row has the account. registerCOMUser does not make this
     * check itself.
     */
    public boolean existUserByAccount(String userAccount) throws COMUserManagerException{
      String select = "select userName from bs_hr_user where userAccount=?";
      PreparedDBUtil dbUtil = new PreparedDBUtil();
      try{
          dbUtil.preparedSelect(select);
          dbUtil.setString(1, userAccount);
          dbUtil.executePrepared();
          if(dbUtil.size() > 0)
              return true;
          return false;
      }catch(SQLException e){
          log.error(new StringBuffer("Exist User [error:").append(e.getMessage()).toString());
          throw new COMUserManagerException(new StringBuffer("Exist User [").append(userAccount).append("] error:").append(e.getMessage()).toString());
      }
    }
    /**
     * Guard used by getUserInfo and by the post lookups before they read other tables.
     */
    public boolean existUserByUserID(String userID) throws COMUserManagerException{
        String select = "select userName from bs_hr_user where BS_HR_User_ID=?";
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        try{
            dbUtil.preparedSelect(select);
            dbUtil.setString(1, userID);
            dbUtil.executePrepared();
            if(dbUtil.size() > 0)
                return true;
            return false;
        }catch(SQLException e){
            log.error(new StringBuffer("Exist User [error:").append(e.getMessage()).toString());
            throw new COMUserManagerException(new StringBuffer("Exist User [").append(userID).append("] error:").append(e.getMessage()).toString());
        }
        
    }
    /**
     * Reads isMaster for the pair and returns true only when the stored value is 0, false for any
     * other value. A missing post throws instead of returning false, so callers need the pair to
     * exist, for example when getOfferState returns something other than 4.
     */
    public boolean isMasterOfOrg(String userID,String orgID) throws COMUserManagerException {
        String select = "select isMaster from bs_hr_orgofficer where BS_HR_User_ID=? and BS_HR_OrgUnit_ID=?";
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        try {
            dbUtil.preparedSelect(select);
            dbUtil.setString(1, userID);
            dbUtil.setString(2, orgID);
            dbUtil.executePrepared();
            if(dbUtil.size() == 0){
                log.debug(new StringBuffer("No Offer for user [")
                                                      .append(userID).append("] from Organization [").append(orgID).append("]").toString());
                throw new COMUserManagerException(new StringBuffer("No Offer for user [")
                                                      .append(userID).append("] from Organization [").append(orgID).append("]").toString());
            }
            if(dbUtil.getInt(0,0) == 0)
                return true;            
            return false;
        }
        catch(SQLException e){
             log.error(new StringBuffer("Get OfferState of user [")
                              .append(userID).append("] from Organization [").append(orgID).append("] error:").append(e.getMessage()).toString()
                              );
            throw new COMUserManagerException(new StringBuffer("Get OfferState of user [")
                                                  .append(userID).append("] from Organization [").append(orgID).append("] error:").append(e.getMessage()).toString()
                                );
  
       }
        
    }
    
    /**
     * Finds the virtual user linked to a physical user by passing the first mapping row's
     * BS_HR_SysUser_ID to OrgUnitManager.getUser. With no mapping it returns null after a debug
     * log. On an SQL error the thrown exception does not keep the SQL message.
     */
    public User getVirtualUser(String userID) throws COMUserManagerException{
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        String select = "select BS_HR_SysUser_ID from BS_HR_VitualUserMap where BS_HR_User_ID=?";
        try{
            dbUtil.preparedSelect(select);
            dbUtil.setString(1, userID);
            dbUtil.executePrepared();
            if (dbUtil.size() == 0) {
                log.debug(new StringBuffer("GetVirtualUser of user[").append(userID).
                         append("]:null,sql：").append(select).toString());
              return null;
            }
            return OrgUnitManager.getUser(dbUtil.getString(0,0));
        }catch(SQLException e){
            throw new COMUserManagerException(new StringBuffer("GetVirtualUser of user[").append(userID).
                     append("]").toString());
        }
    }

    
    /**
     * Reverse of getVirtualUser: returns all bs_hr_user rows linked to the given virtual user, or
     * an empty list when there are none.
     */
    public List getAllUserOfVirtualUser(String userID) throws COMUserManagerException{
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        String select =
        "select * from bs_hr_user where BS_HR_User_ID in (select BS_HR_User_ID from BS_HR_VitualUserMap where BS_HR_SysUser_ID=?)";
        try{
            dbUtil.preparedSelect(select);
            dbUtil.setString(1, userID);
            dbUtil.executePrepared();
            if (dbUtil.size() == 0) {
              return new ArrayList(0);
            }
            List users = new ArrayList();
            for(int i=0;i<dbUtil.size();i++){
                COMUser user = new COMUser();
                user.setUserID(dbUtil.getLong(i,"BS_HR_User_ID"));
                user.setUserName(dbUtil.getString(i,"userName"));
                user.setUserAccount(dbUtil.getString(i,"userAccount"));
                user.setPassword(dbUtil.getString(i,"userPassword"));
                user.setUserSex(dbUtil.getInt(i,"userSex"));
                user.setUserBirthdate(dbUtil.getDate(i,"UserBirthdate"));
                user.setUserIDCard(dbUtil.getString(i, "userIDCard"));
                user.setUserAlias(dbUtil.getString(i, "userAlias"));
                user.setUserTypeID(dbUtil.getInt(i, "userTypeID"));
                user.setUserType(dbUtil.getString(i, "userType"));
                user.setRegistDate(dbUtil.getDate(i, "registDate"));
                user.setLoginTime(dbUtil.getInt(i, "loginTime"));
                users.add(user);
            }
            return users;
        }catch(SQLException ex){
            log.error(new StringBuffer("getAllUserOfVirtualUser[").append(userID).append(
                          "] error").append(ex.getMessage()).toString());
                  throw new COMUserManagerException(new StringBuffer(
                          "getAllUserOfVirtualUser[").append(userID).append(
                          "] error").append(ex.getMessage()).toString());
        }
    }
    
    /**
     * 根据虚拟用户id分页获得与之映射的物理用户
     * @param userID String
     * @param offSet int
     * @param pageItems int
     * @return ListInfo
     * @throws COMUserManagerException
     */
    public ListInfo getAllUserOfVirtualUser(String userID, int offSet, int pageItems) throws COMUserManagerException{
        // An empty page returns null rather than an empty ListInfo, so callers must test for null.
        // When rows exist, the total size comes from the paged select.
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        String select = "select * from bs_hr_user where BS_HR_User_ID in (select BS_HR_User_ID from BS_HR_VitualUserMap where BS_HR_SysUser_ID=?)";
        try{
            dbUtil.preparedSelect(select,offSet,pageItems);
            dbUtil.setString(1, userID);
            dbUtil.executePrepared();
            if (dbUtil.size() == 0) {
              return null;
            }
            List users = new ArrayList();
            ListInfo listInfo = new ListInfo();
            for(int i=0;i<dbUtil.size();i++){
                COMUser user = new COMUser();
                user.setUserID(dbUtil.getLong(i,"BS_HR_User_ID"));
                user.setUserName(dbUtil.getString(i,"userName"));
                user.setUserAccount(dbUtil.getString(i,"userAccount"));
                user.setPassword(dbUtil.getString(i,"userPassword"));
                user.setUserSex(dbUtil.getInt(i,"userSex"));
                user.setUserBirthdate(dbUtil.getDate(i,"UserBirthdate"));
                user.setUserIDCard(dbUtil.getString(i, "userIDCard"));
                user.setUserAlias(dbUtil.getString(i, "userAlias"));
                user.setUserTypeID(dbUtil.getInt(i, "userTypeID"));
                user.setUserType(dbUtil.getString(i, "userType"));
                user.setRegistDate(dbUtil.getDate(i, "registDate"));
                user.setLoginTime(dbUtil.getInt(i, "loginTime"));
                users.add(user);
            }
            listInfo.setDatas(users);
            listInfo.setTotalSize(dbUtil.getTotalSize());
            return listInfo;
        }catch(SQLException ex){
            log.error(new StringBuffer("getAllUserOfVirtualUser[").append(userID).append(
                          "] error").append(ex.getMessage()).toString());
                  throw new COMUserManagerException(new StringBuffer(
                          "getAllUserOfVirtualUser[").append(userID).append(
                          "] error").append(ex.getMessage()).toString());
        }
    }
    
    /**
     * 批量建立用户与虚拟用户的映射关系，建立前先删除这些用户原有的映射
     * @param virtualUserID String 虚拟用户ID
     * @param userIDs String[]要建立映射的用户ID数组
     * @throws COMUserManagerException
     */
    public void buildBatchRelation(String virtualUserID,String[] userIDs) throws COMUserManagerException {
        // An empty array returns at once, while a null array throws NullPointerException on
        // length.
        if(userIDs.length == 0) return;
        String insert =
                "insert into BS_HR_VitualUserMap(BS_HR_SysUser_ID,BS_HR_User_ID) values(?,?)";
        
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        try {
            // Each user's old links are deleted at once, one call per user, while the inserts are
            // only queued and run together in executePreparedBatch after the loop. If the batch
            // fails, the deletions have already happened. Any exception, not only SQLException, is
            // wrapped.
            for(int i = 0; i < userIDs.length; i ++){
                this.deleteUserMap(userIDs[i]);
                // preparedInsert is called again with the same SQL on the same object before each
                // addPreparedBatch, which queues one set of bindings per user.
                dbUtil.preparedInsert(insert);
                dbUtil.setString(1, virtualUserID);
                dbUtil.setString(2, userIDs[i]);
                dbUtil.addPreparedBatch();
            }
            
            dbUtil.executePreparedBatch();
        }
        catch (Exception e) {
            log.error(new StringBuffer("Build BatchRelation between COMUser [").
                      append(userIDs).
                      append("] and Virtual User [").append(virtualUserID).
                      append("] error:").append(e.getMessage()).
                      toString());
            throw new COMUserManagerException(new StringBuffer(
                    "Build BatchRelation between COMUser [").
                                              append(userIDs).
                                              append("] and Virtual User [").
                                              append(virtualUserID).
                                              append("] error:").append(e.
                    getMessage()).toString());
        }
    }
    /**
     * 为组织中所有在职人员批量建立与虚拟用户的映射关系
     * @param orgID String 组织ID
     * @param virtualUserID String虚拟用户ID
     * @throws COMUserManagerException
     */
    public void buildRelationForOrg(String orgID,String virtualUserID) throws COMUserManagerException {
        // Links every active member of orgID to virtualUserID. dbUtil holds the member list and
        // dbUtil1 collects the inserts, so reading rows and queuing inserts use separate objects.
        String sql =
        "select BS_HR_User_id from bs_hr_orgofficer where BS_HR_OrgUnit_ID=? and officerState=0";
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        PreparedDBUtil dbUtil1 = new PreparedDBUtil();
            try{
                    dbUtil.preparedSelect(sql);
                    dbUtil.setString(1, orgID);
                    dbUtil.executePrepared();
                    int size = dbUtil.size();
                    if(size == 0){
                        return;
                    }
                    String insert =
                            "insert into BS_HR_VitualUserMap(BS_HR_SysUser_ID,BS_HR_User_ID) values(?,?)";
                    
                    
                    int flag = 0;
                    for(int i = 0; i < size; i ++){
                        // Members already linked to this virtual user are skipped, so a rerun
                        // keeps their rows and queues nothing for them. Every other member loses
                        // any existing link first, so each ends up mapped to this virtual user
                        // only.
                        if(this.existUserMap(dbUtil.getString(i,0), virtualUserID)) continue;
                        this.deleteUserMap(new StringBuffer().append(dbUtil.getInt(i,0)).toString());
                        dbUtil1.preparedInsert(insert);
                        dbUtil1.setString(1, virtualUserID);
                        // The member ID is bound as an int here, while existUserMap above reads
                        // the same column as a string.
                        dbUtil1.setInt(2, dbUtil.getInt(i,0));
                        dbUtil1.addPreparedBatch();
                        flag ++;
                        // execute in batches of 100 statements
                        if(flag == 100){
                            // After each flush the batch object is replaced and the counter reset,
                            // so the next insert starts a fresh batch. For example, 250 inserts
                            // run as 100, then 100, then 50 in the final flush below.
                            dbUtil1.executePreparedBatch();
                            dbUtil1 = new PreparedDBUtil();
                            flag = 0;
                        }
                    }
             
                    // Sends the remainder. flag is always below 100 here because the loop flushes
                    // at exactly 100, so flag > 0 alone decides. If every member was skipped, flag
                    // is 0 and nothing runs.
                    if(flag > 0 && flag < 100)
                        dbUtil1.executePreparedBatch();
            }
            catch (Exception ex) {
                    // Any failure, including a COMUserManagerException from existUserMap or
                    // deleteUserMap, is logged with its stack and rethrown as a new exception
                    // carrying only the message. Batches flushed before the failure stay written.
                    log.error(new StringBuffer(
                            "Get All UserIDS Of Org [").append(orgID).append(
                            "] error:").append(ex.getMessage()).toString(),ex);
                    throw new COMUserManagerException(new StringBuffer(
                            "Get All UserIDS Of Org [").append(orgID).append(
                            "] error:").append(ex.getMessage()).toString());
            }
    }
    
    /**
     * Starts the work on a new thread and returns immediately; the caller gets no result and no
     * error, since the thread only prints failures.
     */
    public void buildRelationForOrgAsynchronism(String orgID,String virtualUserID){
        Thread build = new BuildBatchRelationThead(this,orgID,virtualUserID);
        build.start();
    }
    /**
     * Thread wrapper that runs buildRelationForOrg for one unit and virtual user, then reports the
     * elapsed time.
     */
    static class BuildBatchRelationThead extends Thread{
        String orgID ;
        String virtualUserID;
        final COMMemeberManager manager;
        public BuildBatchRelationThead(COMMemeberManager manager,String orgID,String virtualUserID){
            this.manager = manager;
            this.orgID = orgID;
            this.virtualUserID = virtualUserID;
        }
        /**
         * run cannot throw the checked COMUserManagerException, so it is caught and printed. The
         * work goes through getInstance(), which returns the same singleton stored in manager,
         * because only getInstance calls the constructor.
         */
        public void run(){
            try{
                long start = System.currentTimeMillis();
                COMMemeberManager.getInstance().buildRelationForOrg(orgID,virtualUserID);

                long end = System.currentTimeMillis();
                // Elapsed time uses integer division, so it is in whole seconds rounded down: 2500
                // ms logs as 2S. The same text also goes to standard output without a line break.
                log.debug(new StringBuffer().append("Authorized users of org[").append(orgID).append("] total time:").append((end - start)/1000)
                          .append("S").toString());
                System.out.print(new StringBuffer().append("Authorized users of org[").append(orgID).append("] total time:").append((end - start)/1000)
                          .append("S").toString());
                
            }catch(COMUserManagerException ex){
                ex.printStackTrace();
            }

        }
    }
    /**
     * 获得系统中的逻辑用户对应的物理用户个数
     * @param HRSysuserID String 逻辑用户ID
     * @return int 物理用户个数
     * @throws COMUserManagerException
     */
    public int getHRUser(String HRSysuserID)throws COMUserManagerException{
        // Counts the physical users mapped to one virtual user, and zero mappings give 0. A count
        // without GROUP BY yields a single row in SQL, so the -1 branch is reached only if the
        // framework returns no rows.
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        String select = "select count(BS_HR_User_ID) count from BS_HR_VitualUserMap where BS_HR_SysUser_ID=?";
        try{
            dbUtil.preparedSelect(select);
            dbUtil.setString(1, HRSysuserID);
            dbUtil.executePrepared();
            if (dbUtil.size() == 0) {
                    return -1;
            }
            return dbUtil.getInt(0,0);
        }catch(SQLException e){
            throw new COMUserManagerException(new StringBuffer("getHRUser of user[").append(HRSysuserID).
                     append("]").toString());
        }
    }
    /**
     * 根据逻辑用户ID删除逻辑用户与物理用户的映射关系
     * @param userID String 逻辑用户ID
     * @throws COMUserManagerException
     */
    public void deleteSysUserMap(String userID) throws COMUserManagerException {
        // Removes all links of one virtual user and leaves the physical users untouched; it is the
        // counterpart of deleteUserMap, keyed on BS_HR_SysUser_ID.
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        String delete = "delete from BS_HR_VitualUserMap where BS_HR_SysUser_ID=?";
        try {
            log.debug(new StringBuffer("Delete user Map: user id is ").append(userID).toString());
            dbUtil.preparedDelete(delete);
            dbUtil.setString(1, userID);
            dbUtil.executePrepared();
        }
        catch (SQLException ex) {
            log.error(new StringBuffer("Delete User Map[").append(userID).append("] error: ").append(ex.
                      getMessage()).toString());

            throw new COMUserManagerException(new StringBuffer(
                    "deleteSysUserMap[").append(userID).append("] error: ").append(ex.getMessage()).toString());

        }

    }

    
    
}
