-- Tables the platform reads and writes (MariaDB). Every statement only creates what is missing,
-- so loading this file again is harmless.

-- uplink (MO) and downlink (MT) queues shared with the SMS gateway
CREATE TABLE IF NOT EXISTS sms_mo_wait (
  msg_id BIGINT NOT NULL PRIMARY KEY,
  src VARCHAR(32), dest VARCHAR(32), content VARCHAR(500), linkid VARCHAR(32),
  isreport CHAR(1) DEFAULT '0', operFlag CHAR(1) DEFAULT '0');
CREATE TABLE IF NOT EXISTS sms_mo_done LIKE sms_mo_wait;
CREATE TABLE IF NOT EXISTS sms_mt_wait (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  src VARCHAR(32), dest VARCHAR(32), corp_id VARCHAR(32), service_id VARCHAR(32),
  needReport CHAR(1), feenum VARCHAR(16), feetype VARCHAR(16), feecode VARCHAR(16),
  linkid VARCHAR(32), operator INT, content VARCHAR(500));
CREATE TABLE IF NOT EXISTS cmpp_from_ismg_today (
  id BIGINT AUTO_INCREMENT PRIMARY KEY, MSG_ID BIGINT,
  src_terminal_id VARCHAR(32), Dest_SP VARCHAR(32), content VARCHAR(500), linkid VARCHAR(32),
  status INT DEFAULT -1);

-- outbound SMS library
CREATE TABLE IF NOT EXISTS Sms_out (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  Dest_Terminal_id VARCHAR(32), Service_no VARCHAR(32), Msg_content VARCHAR(1000),
  Service_id VARCHAR(32), Dealtag INT DEFAULT 0, SendTime DATETIME);
CREATE TABLE IF NOT EXISTS TD_SMS_SENDSUCCESSED (
  INSTANCEID VARCHAR(64), BUSSINESSTYPE VARCHAR(64), MTNUMBER VARCHAR(32), STATUS INT,
  SENDUSER VARCHAR(64), MESSAGECONTENT VARCHAR(1000), SENDTIME DATETIME, DESTINCTION VARCHAR(64));
CREATE TABLE IF NOT EXISTS TD_SMS_SENDFAILED LIKE TD_SMS_SENDSUCCESSED;
CREATE TABLE IF NOT EXISTS td_sms_mtnummanage (
  bussinesstype VARCHAR(64), provider VARCHAR(32), curvalue INT DEFAULT 0);
CREATE TABLE IF NOT EXISTS td_sms_monitor (
  instanceid VARCHAR(64), bussinesstype VARCHAR(64), mtnumber VARCHAR(32), provider VARCHAR(32),
  limittime DATETIME, status INT, SENDUSER VARCHAR(64), SENDTIME DATETIME,
  MESSAGECONTENT VARCHAR(1000), DESTINCTION VARCHAR(4000), DESTYPE VARCHAR(64));
CREATE TABLE IF NOT EXISTS td_sm_user (
  user_id INT PRIMARY KEY, user_mobiletel1 VARCHAR(32), user_mobiletel2 VARCHAR(32));
CREATE TABLE IF NOT EXISTS td_sm_userjoborg (user_id INT, org_id VARCHAR(64));
CREATE TABLE IF NOT EXISTS td_sm_usergroup (user_id INT, group_id VARCHAR(64));
CREATE TABLE IF NOT EXISTS TD_SM_ORGANIZATION (ORG_ID VARCHAR(64) PRIMARY KEY, PARENT_ID VARCHAR(64));
CREATE TABLE IF NOT EXISTS TD_SM_GROUP (GROUP_ID VARCHAR(64) PRIMARY KEY, PARENT_ID VARCHAR(64));

-- services, columns and messages
CREATE TABLE IF NOT EXISTS mb_service_info (
  ID INT AUTO_INCREMENT PRIMARY KEY, SERVICE_TYPE_ID INT, MO_NUMBER VARCHAR(32),
  MT_NUMBER VARCHAR(32), SERVICE_CODE VARCHAR(32), SERVICE_NAME VARCHAR(100), PRICE VARCHAR(16),
  IS_MT VARCHAR(8), SUB_CODE VARCHAR(32), UNSUB_CODE VARCHAR(32), SUB_MESSAGE VARCHAR(500),
  UNSUB_MESSAGE VARCHAR(500), UNSUB_DESC VARCHAR(500), CREATE_DATE DATETIME DEFAULT CURRENT_TIMESTAMP,
  CREATE_USER VARCHAR(64), IS_USED VARCHAR(8), COLUMN_ID INT, service_provider VARCHAR(32));
CREATE TABLE IF NOT EXISTS mb_service_type (id INT PRIMARY KEY, service_name VARCHAR(100));
CREATE TABLE IF NOT EXISTS mb_column_info (
  id INT AUTO_INCREMENT PRIMARY KEY, parent_id INT, column_name VARCHAR(100), column_desc VARCHAR(500));
CREATE TABLE IF NOT EXISTS mb_sms_message (
  id BIGINT AUTO_INCREMENT PRIMARY KEY, message VARCHAR(1000), service_id VARCHAR(32),
  service_code VARCHAR(32), service_name VARCHAR(100), is_used VARCHAR(8),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP, create_user VARCHAR(64), is_send INT DEFAULT 0,
  subservice_id VARCHAR(32));
CREATE TABLE IF NOT EXISTS mb_sms_service_mapping (sms_id BIGINT, service_id VARCHAR(32), is_send INT DEFAULT 0);

-- subscribers
CREATE TABLE IF NOT EXISTS mb_user_subscribe (
  user_mobile VARCHAR(32), service_name VARCHAR(100), service_code VARCHAR(32), service_id VARCHAR(32),
  sub_from VARCHAR(32), mo_info VARCHAR(500), status VARCHAR(8),
  sub_time DATETIME DEFAULT CURRENT_TIMESTAMP, fee VARCHAR(16), unsub_time DATETIME);
CREATE TABLE IF NOT EXISTS mb_user_subscribe_detail (user_mobile VARCHAR(32), subservice_id VARCHAR(32));
CREATE TABLE IF NOT EXISTS mb_user_unsubscribe (
  user_mobile VARCHAR(32), service_name VARCHAR(100), service_code VARCHAR(32), service_id VARCHAR(32),
  sub_time DATETIME, unsub_time DATETIME DEFAULT CURRENT_TIMESTAMP, status VARCHAR(8));
CREATE TABLE IF NOT EXISTS mb_user_account (
  USER_MOBILE VARCHAR(32) PRIMARY KEY, PASSWORD VARCHAR(64), REG_FROM VARCHAR(32), MOBILE_GROUP_ID VARCHAR(32));
CREATE TABLE IF NOT EXISTS mb_black_list (
  id INT AUTO_INCREMENT PRIMARY KEY, user_mobile VARCHAR(32), mobile_segment VARCHAR(16),
  group_id VARCHAR(32), create_time DATETIME DEFAULT CURRENT_TIMESTAMP, city VARCHAR(64), province VARCHAR(64));

-- pictures and rings
CREATE TABLE IF NOT EXISTS mb_pic_info (
  id BIGINT AUTO_INCREMENT PRIMARY KEY, pic_name VARCHAR(100), pic_desc VARCHAR(500), column_id INT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP, create_user VARCHAR(64));
CREATE TABLE IF NOT EXISTS mb_pic_detail (
  id INT AUTO_INCREMENT PRIMARY KEY, pic_info_id BIGINT, size INT, pix VARCHAR(32), path VARCHAR(255),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP, create_user VARCHAR(64));
CREATE TABLE IF NOT EXISTS mb_ring_info (
  id BIGINT AUTO_INCREMENT PRIMARY KEY, ring_name VARCHAR(100), ring_desc VARCHAR(500), column_id INT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP, create_user VARCHAR(64));
CREATE TABLE IF NOT EXISTS mb_ring_detail (
  id INT AUTO_INCREMENT PRIMARY KEY, ring_info_id BIGINT, size INT, chord INT, path VARCHAR(255),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP, create_user VARCHAR(64));

-- trains (stop_time is the source table DataMigrate reads on pool train_db)
CREATE TABLE IF NOT EXISTS mb_train_stop_time (
  start_date VARCHAR(16), stop_date VARCHAR(16), train_no VARCHAR(32), station_no INT,
  station_train_code VARCHAR(16), station_telecode VARCHAR(16), station_name VARCHAR(64),
  subbureau_code VARCHAR(16), arrive_time VARCHAR(16), start_time VARCHAR(16), day_difference INT,
  start_day_difference INT, updated VARCHAR(32));
CREATE TABLE IF NOT EXISTS stop_time LIKE mb_train_stop_time;
CREATE TABLE IF NOT EXISTS mb_train_tkleft (
  train_no VARCHAR(32), train_date VARCHAR(16), seatleft INT, softseatleft INT, bedleft INT,
  softbedleft INT, noseatleft INT);
CREATE TABLE IF NOT EXISTS mb_train_sell_ticket (
  id INT AUTO_INCREMENT PRIMARY KEY, areaid VARCHAR(32), agent_name VARCHAR(100),
  agent_address VARCHAR(255), phone_no VARCHAR(32), contact_man VARCHAR(64));
CREATE TABLE IF NOT EXISTS mb_train_realtime (
  train_code VARCHAR(32), station_train_code VARCHAR(16), real_arrv_time VARCHAR(32),
  exp_arrv_time VARCHAR(32), start_date VARCHAR(16), stop_date VARCHAR(16));

-- human resources
CREATE TABLE IF NOT EXISTS bs_hr_user (
  BS_HR_User_ID BIGINT PRIMARY KEY, userName VARCHAR(64), userAccount VARCHAR(64),
  userPassword VARCHAR(128), userSex INT, userBirthdate DATE, userIDCard VARCHAR(32),
  userAlias VARCHAR(64), registDate DATETIME, loginTime INT, userTypeID INT, userType VARCHAR(32));
CREATE TABLE IF NOT EXISTS bs_hr_userinfo (
  BS_HR_UserInfo_ID BIGINT PRIMARY KEY, picturePath VARCHAR(255), degree VARCHAR(32),
  knowledge VARCHAR(255), grade VARCHAR(32), telephone VARCHAR(32), mobile VARCHAR(32), fax VARCHAR(32),
  email VARCHAR(64), mail VARCHAR(64), address VARCHAR(255), BS_HR_User_ID BIGINT, UserNumber VARCHAR(32));
CREATE TABLE IF NOT EXISTS bs_hr_orgofficer (
  officerState INT, officerName VARCHAR(64), isMaster INT, BS_HR_User_ID BIGINT,
  BS_HR_OrgUnit_ID VARCHAR(64), remark VARCHAR(255));
CREATE TABLE IF NOT EXISTS BS_HR_VitualUserMap (BS_HR_User_ID BIGINT, BS_HR_SysUser_ID VARCHAR(64));
CREATE TABLE IF NOT EXISTS TD_AC_USERORG (
  HIERARCHY_ID VARCHAR(64) PRIMARY KEY, TITLE VARCHAR(100), RESTYPE_ID VARCHAR(16),
  PARENT_ID VARCHAR(64), ATTR1 VARCHAR(100), ATTR5 VARCHAR(100));

-- web admin samples and attachments
CREATE TABLE IF NOT EXISTS APARTMENTS (
  id INT AUTO_INCREMENT PRIMARY KEY, address VARCHAR(255), bedrooms INT, bathrooms INT, price INT,
  city VARCHAR(64), province VARCHAR(64));
CREATE TABLE IF NOT EXISTS b_docpic (id INT AUTO_INCREMENT PRIMARY KEY, picbody LONGBLOB);

-- bboss key generation: the inserts whose key the code reads back take it from here
CREATE TABLE IF NOT EXISTS tableinfo (
  TABLE_NAME VARCHAR(64) PRIMARY KEY, TABLE_ID_NAME VARCHAR(64), TABLE_ID_INCREMENT INT,
  TABLE_ID_VALUE BIGINT, TABLE_ID_GENERATOR VARCHAR(64), TABLE_ID_TYPE VARCHAR(16),
  TABLE_ID_PREFIX VARCHAR(16));
INSERT IGNORE INTO tableinfo (TABLE_NAME, TABLE_ID_NAME, TABLE_ID_INCREMENT, TABLE_ID_VALUE, TABLE_ID_TYPE) VALUES
  ('bs_hr_user', 'BS_HR_User_ID', 1, 0, 'long'),
  ('bs_hr_userinfo', 'BS_HR_UserInfo_ID', 1, 0, 'long'),
  ('mb_pic_info', 'id', 1, 0, 'long'),
  ('mb_ring_info', 'id', 1, 0, 'long'),
  ('mb_sms_message', 'id', 1, 0, 'long');
