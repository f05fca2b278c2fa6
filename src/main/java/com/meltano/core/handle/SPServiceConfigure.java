/*
 * Loads the SP service settings from an XML file with a SAX parser driven by ConfigParser, then
 * copies each parsed result into fields that the getters expose. A single instance is created and
 * loaded by getInstance, which the static block calls as soon as the class is initialized.
 * parseXML looks for the file on the class's loader, then the thread context loader, then the
 * system loader, and finally under the working directory. When the file also exists as a plain
 * path, loadConfiguration starts a DaemonThread with the singleton; stopListener stops it, and
 * reinit parses again.
 */
package com.meltano.core.handle;

import com.meltano.core.BussinessQueue;
import com.meltano.core.SPSubscribeHandler;
import com.meltano.core.model.CorpID;
import com.meltano.core.model.GlobalMessage;
import com.meltano.core.model.MOReaderInfo;
import com.meltano.core.model.SPCode;
import com.meltano.core.model.SPHandlerInfo;
import com.meltano.core.model.SendHandlerInfo;
import com.frameworkset.util.DaemonThread;
import com.frameworkset.util.ResourceInitial;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;

/**
 * <p>
 * Title: 业务配置文件加载类
 * </p>
 * 
 * <p>
 * Description:根据classpath中的SP_SERVICE.XML配置文件，完成服务提供SP的业务配置
 * </p>
 */
public class SPServiceConfigure implements ResourceInitial
{
	private static Logger log = Logger.getLogger(SPServiceConfigure.class);

	private BussinessQueue bussinesses;

	private BussinessQueue presisionBussinesses;

	private BussinessQueue blurBussinesses;

	private List schedules = null;

	private Map blurInstructionIndexs;

	private Map precisionInstructionIndexs;

	private Map bussinessIndexs;

	private String subscribeClass = null;

	private SPSubscribeHandler subscribeHandler = null;

	private String description = null;

	/**
	 * Default that parseXML always overwrites with the parsed version, even when the parser
	 * returns null.
	 */
	private String version = "1.0";

	private Map corpIDs;

	private Map spCodes;

	/**
	 * Resource name searched for by parseXML; loadConfiguration replaces it only when given a
	 * non-null name.
	 */
	private String configFile = "sp_service.xml";

	private String configRealpath = null;

	private Map globalErrorMessages;

	private Map globalWelcomMessages;

	private Map specialBussinesses;

	/**
	 * Default that parseXML always overwrites with the parsed value, so it survives only until the
	 * first successful parse.
	 */
	private String gloableserviceid = "OAFREE";

	private Map bussinessIndexsByID;

	private Map bussinessIndexsByProvider;

	private List moreaders;

	private List handlerInfos;

	private Map providers;

	private MOReaderInfo globle_moreader;

	private SPHandlerInfo globle_handlerinfo;

	private File configure;

	/**
	 * 全局发送策略定义
	 */
	private SendHandlerInfo globle_sendHandlerInfo;

	private String dbName;

	/**
	 * Parse and listener failures are printed to standard output, not thrown, so callers return
	 * normally; on a failed first load the settings fields stay null.
	 */
	public void loadConfiguration(String file) throws Exception
	{

		try
		{
			if (file != null)
			{
				configFile = file;
			}
			parseXML();
			// configure was built from the bare file name, so this checks a path relative to the
			// working directory, even when the XML was actually read from the classpath; without
			// such a file no listener starts.
			if (configure != null && configure.exists())
			{
				listen = new DaemonThread(configure, spServiceConfigure);
				listen.start();
			}
		}
		catch (NullPointerException ne)
		{
			// A NullPointerException anywhere in parsing is reported as a missing file.
			System.out.println("\n** ERROR: Unable to find XML file " + file + ": " + ne);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("\n** ERROR: Unable to parse XML file " + file + ": " + e);
		}

	}

	/**
	 * Fields are replaced only after parser.parse returns, so an exception in parse leaves the
	 * earlier values in place.
	 */
	private void parseXML() throws Exception
	{
		ConfigParser handler = new ConfigParser();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(false);
		factory.setValidating(false);
		SAXParser parser = factory.newSAXParser();
		configure = new File(configFile);
		// Each loader is tried with the plain name and then with a leading slash. The first URL
		// found wins, in this order: this class's loader, the thread context loader, the system
		// loader.
		URL confURL = SPServiceConfigure.class.getClassLoader().getResource(configFile);
		if (confURL == null)
			confURL = SPServiceConfigure.class.getClassLoader().getResource("/" + configFile);
		if (confURL == null)
			confURL = getTCL().getResource(configFile);
		if (confURL == null)
			confURL = getTCL().getResource("/" + configFile);
		if (confURL == null)
			confURL = ClassLoader.getSystemResource(configFile);
		if (confURL == null)
			confURL = ClassLoader.getSystemResource("/" + configFile);
		String url = "";
		// Fallback when no loader found the file: for example, with user.dir "/app" and the
		// default name, it reads "/app/sp_service.xml".
		if (confURL == null)
		{
			url = System.getProperty("user.dir");
			url += "/" + configFile;
		}
		else
			url = confURL.toString();
		// Found on no classpath, the config is read from the working directory's path above.
		InputStream in = confURL == null ? new FileInputStream(url) : confURL.openStream();
		try
		{
			parser.parse(in, handler);
		}
		finally
		{
			// Closes the stream even when parsing throws.
			in.close();
		}
		bussinesses = handler.getBussinesses();
		blurBussinesses = handler.getBlurBussinesses();
		presisionBussinesses = handler.getPresisionBussinesses();
		bussinessIndexs = handler.getBussinessIndexs();
		blurInstructionIndexs = handler.getBlurInstructionIndexs();
		precisionInstructionIndexs = handler.getPrecisionInstructionIndexs();
		description = handler.getDescription();
		subscribeClass = handler.getSubscribeClass();
		globle_sendHandlerInfo = handler.getGloble_sendHandlerInfo();
		dbName = handler.getDbName();
		gloableserviceid = handler.getGloableserviceid();
		try
		{
			// The class needs a public no-argument constructor. If the class name is null or
			// loading fails, subscribeHandler keeps its previous value, which is null on the first
			// load.
			if (subscribeClass != null)
			{
				subscribeHandler = (SPSubscribeHandler) Class.forName(
						subscribeClass).newInstance();
			}
			else
				log.info("未设置全局定购关系处理程序");
		}
		catch (Exception e)
		{
			log.error("请检查‘SP_SERVICE.XML’是否已经配置了全局定购关系处理程序?或者配置是否正确？"
					+ subscribeClass + "是否在classpath中", e);
		}

		version = handler.getVersion();

		corpIDs = handler.getCorpIDs();
		spCodes = handler.getSpCodes();
		globalErrorMessages = handler.getGlobalErrorMessages();
		globalWelcomMessages = handler.getGlobalWelcomMessages();
		schedules = handler.getSchedules();
		specialBussinesses = handler.getSpecialBussinesses();
		bussinessIndexsByID = handler.getBussinessIndexsByID();
		bussinessIndexsByProvider = handler.getBussinessIndexsByProvider();
		moreaders = handler.getMoreaders();
		handlerInfos = handler.getHandlerInfos();
		providers = handler.getProviders();
		globle_moreader = handler.getGloble_moreader();
		globle_handlerinfo = handler.getGloble_handlerinfo();
	}

	/**
	 * Looks up getContextClassLoader by reflection and returns null when that method does not
	 * exist.
	 */
	private static ClassLoader getTCL() throws IllegalAccessException,
			InvocationTargetException
	{
		// Are we running on JDK 1.2 or later?
		Method method = null;
		try
		{
			method = Thread.class.getMethod("getContextClassLoader", null);
		}
		catch (NoSuchMethodException e)
		{
			// We are running on JDK 1.1
			return null;
		}

		return (ClassLoader) method.invoke(Thread.currentThread(), null);

	}

	private SPServiceConfigure()
	{

	}
	private static SPServiceConfigure spServiceConfigure;
	/**
	 * Returns the cached instance when there is one; otherwise it stores the new instance before
	 * loading, so a call made during loading gets that same object.
	 */
	public static SPServiceConfigure getInstance()
	{
		if (spServiceConfigure != null)
		{
			return spServiceConfigure;
		}
		spServiceConfigure = new SPServiceConfigure();
		try
		{
			log.info("Install sp config begin.....");
			System.out.println("install sp config begin.....");
			spServiceConfigure.loadConfiguration(null);
			log.info("Install sp config finished.....");
			System.out.println("Install sp config finished.....");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return spServiceConfigure;
	}
	/**
	 * Initializing the class here already runs the static block, so the shared configuration is
	 * loaded before this extra instance is built.
	 */
	public static void main(String[] args)
	{
		SPServiceConfigure configure = new SPServiceConfigure();

	}

	public BussinessQueue getBussinesses()
	{
		return bussinesses;
	}

	public Map getBussinessIndexs()
	{
		return bussinessIndexs;
	}

	public String getDescription()
	{
		return description;
	}

	public String getSubscribeClass()
	{
		return subscribeClass;
	}

	public String getVersion()
	{
		return version;
	}

	public SPSubscribeHandler getSubscribeHandler()
	{
		return subscribeHandler;
	}

	/**
	 * The provider must have an entry in corpIDs; an unknown provider makes the cast result null
	 * and the call throws NullPointerException.
	 */
	public String getCorp_id(String provider)
	{
		return ((CorpID) corpIDs.get(provider)).getCorp_id();
	}

	/**
	 * Unlike getCorp_id, an unknown provider yields null, and the lookup is logged at debug level.
	 */
	public String getSp_code(String provider)
	{
		SPCode spCode = (SPCode) spCodes.get(provider);
		String code = spCode == null ? null : spCode.getSp_code();
		log.debug("Get Sp_code of provider [" + provider + "]:" + code);
		return (spCode == null ? null : spCode.getSp_code());
	}

	public BussinessQueue getBlurBussinesses()
	{
		return blurBussinesses;
	}

	public BussinessQueue getPresisionBussinesses()
	{
		return presisionBussinesses;
	}

	public Map getBlurInstructionIndexs()
	{
		return blurInstructionIndexs;
	}

	public Map getPrecisionInstructionIndexs()
	{
		return precisionInstructionIndexs;
	}

	/**
	 * Same rule as getCorp_id: the provider must have an entry in globalErrorMessages, and
	 * getWelcomMessage likewise needs one in globalWelcomMessages.
	 */
	public String getGlobalErrorMessage(String provider)
	{
		return ((GlobalMessage) globalErrorMessages.get(provider)).getMessage();
	}

	public String getWelcomMessage(String provider)
	{
		return ((GlobalMessage) globalWelcomMessages.get(provider))
				.getMessage();
	}

	public List getSchedules()
	{
		return schedules;
	}

	public Map getGlobalErrorMessages()
	{
		return globalErrorMessages;
	}

	public Map getGlobalWelcomMessages()
	{
		return globalWelcomMessages;
	}

	public Map getCorpIDs()
	{
		return corpIDs;
	}

	public Map getSpCodes()
	{
		return spCodes;
	}

	public Map getSpecialBussinesses()
	{
		return specialBussinesses;
	}

	public Map getBussinessIndexsByID()
	{
		return bussinessIndexsByID;
	}

	public Map getBussinessIndexsByProvider()
	{
		return bussinessIndexsByProvider;
	}

	/**
	 * @return Returns the globle_handlerinfo.
	 */
	public SPHandlerInfo getGloble_handlerinfo()
	{
		return globle_handlerinfo;
	}

	/**
	 * @return Returns the globle_moreader.
	 */
	public MOReaderInfo getGloble_moreader()
	{
		return globle_moreader;
	}

	/**
	 * @return Returns the handlerInfos.
	 */
	public List getHandlerInfos()
	{
		return handlerInfos;
	}

	/**
	 * @return Returns the moreaders.
	 */
	public List getMoreaders()
	{
		return moreaders;
	}

	/**
	 * @return Returns the providers.
	 */
	public Map getProviders()
	{
		return providers;
	}

	/**
	 * Set only by loadConfiguration; stays null when the file was not found as a plain path.
	 */
	DaemonThread listen;

	/**
	 * Must stay after the log field in source order, because static initializers run top to bottom
	 * and getInstance logs.
	 */
	static
	{
		getInstance();
	}

	/**
	 * Parses the same configFile again and logs any error; the listener is left as it is.
	 */
	public void reinit()
	{
		try
		{
			parseXML();
		}
		catch (Exception ex)
		{
			log.error(ex);
		}
	}

	/**
	 * Does nothing when no listener was started.
	 */
	public void stopListener()
	{
		if (listen != null)
			listen.stopped();
	}

	/**
	 * @return Returns the globle_sendHandlerInfo.
	 */
	public SendHandlerInfo getGloble_sendHandlerInfo()
	{
		return globle_sendHandlerInfo;
	}

	/**
	 * @param globle_sendHandlerInfo
	 *            The globle_sendHandlerInfo to set.
	 */
	public void setGloble_sendHandlerInfo(SendHandlerInfo globle_sendHandlerInfo)
	{
		this.globle_sendHandlerInfo = globle_sendHandlerInfo;
	}

	public String getDbName()
	{
		return dbName;
	}

	public void setDbName(String dbName)
	{
		this.dbName = dbName;
	}

	public String getGloableserviceid()
	{
		return gloableserviceid;
	}

	public void setGloableserviceid(String gloableserviceid)
	{
		this.gloableserviceid = gloableserviceid;
	}
}
