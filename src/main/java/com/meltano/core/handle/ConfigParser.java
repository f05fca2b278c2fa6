/*
 * Builds an in-memory model of service configuration from SAX 1 callbacks: providers, businesses,
 * instructions, schedules, message readers, handler and send settings, and provider-keyed global
 * messages, corp IDs and SP codes. startElement creates model objects from attributes and pushes
 * most of them on traceStack. characters gathers element text into currentValue. endElement pops
 * or peeks the stack to attach that text, or the finished object, to its enclosing element. The
 * object on top of the stack decides where a shared element name such as description, code or type
 * lands, and the strings sp_service and service act as context markers. Finished businesses and
 * instructions are filed into several lookup maps and queues, which callers read through the
 * getters once parsing ends.
 */
package com.meltano.core.handle;

import com.meltano.core.BussinessQueue;
import com.meltano.core.InstructionQueque;
import com.meltano.core.model.CorpID;
import com.meltano.core.model.GlobalMessage;
import com.meltano.core.model.MOReaderInfo;
import com.meltano.core.model.SPBussiness;
import com.meltano.core.model.SPCode;
import com.meltano.core.model.SPHandlerInfo;
import com.meltano.core.model.SPInstruction;
import com.meltano.core.model.SPProvider;
import com.meltano.core.model.SPSchedule;
import com.meltano.core.model.SendHandlerInfo;
import com.frameworkset.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.log4j.Logger;
import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;

/**
 * Callbacks must arrive in document order, because each end tag relies on what the matching start
 * tag left on traceStack. Nothing is reset between parses, so a second document fed to the same
 * instance adds to the collections already built.
 */
public class ConfigParser extends HandlerBase
{
	private static Logger log = Logger.getLogger(ConfigParser.class);
	/**
	 * Every business closed by endElement, in document order, whatever its blur flag.
	 */
	private BussinessQueue bussinesses;
	/**
	 * Businesses whose isBlur is false when they close; together with blurBussinesses they split
	 * bussinesses in two.
	 */
	private BussinessQueue presisionBussinesses;
	private BussinessQueue blurBussinesses;
	/**
	 * Maps an MO number to an InstructionQueque of blur instructions from non-special businesses;
	 * precisionInstructionIndexs holds the non-blur ones under the same kind of key.
	 */
	private Map blurInstructionIndexs;
	private Map precisionInstructionIndexs;
	/**
	 * Every SPSchedule read; each is also reachable through the SPInstruction it was attached to.
	 */
	private List schedules;
	/**
	 * Maps a provider ID to that provider's special business; a second one for the same provider
	 * replaces the first.
	 */
	private Map specialBussinesses;

	/**
	 * Maps an MO number to a single SPBussiness or, once a second business shares the number, to a
	 * BussinessQueue, so readers must check which type they got.
	 */
	private Map bussinessIndexs;
	/**
	 * Maps a business id to its business; a duplicate id keeps the last business read.
	 */
	private Map bussinessIndexsByID;
	/**
	 * Maps a provider ID to a BussinessQueue of that provider's businesses, in document order.
	 */
	private Map bussinessIndexsByProvider;
	private String description;
	/**
	 * Set from subscribe_class text read while a marker string was on top of the stack.
	 */
	private String subscribeClass = null;

	/**
	 * Kept when the document has no version element.
	 */
	private String version = "1.0";
	/**
	 * Holds the marker strings sp_service and service, plus the provider, business, instruction,
	 * reader, message, corp ID and SP code objects that are still open.
	 */
	private Stack traceStack;
	/**
	 * Overwritten by the untrimmed text of a gloableserviceid element.
	 */
	private String gloableserviceid="OAFREE";
	/**
	 * Every mo_reader popped, whether global or owned by a provider or business.
	 */
	private List moreaders;
	/**
	 * Info from every handle element, whatever its parent.
	 */
	private List handlerInfos;
	private Map corpIDs;
	private Map spCodes;
	/**
	 * Name of the last moregx or mo_reader element started; it is not cleared when that element
	 * closes.
	 */
	private String currentSet;
	private Map providers;

	/**
	 * Text gathered since the most recent start tag. It is cleared only in startElement, so at a
	 * parent's end tag it holds the last child's text plus anything after it, not the parent's
	 * leading text.
	 */
	private StringBuffer currentValue = new StringBuffer();
	private Map globalWelcomMessages;
	private Map globalErrorMessages;
	
	/**
	 * Reader, sender and handler settings declared under a marker context rather than under a
	 * provider or business.
	 */
	private MOReaderInfo globle_moreader;
	private SendHandlerInfo globle_sendHandlerInfo;
	private SPHandlerInfo globle_handlerinfo;

	
	/**
	 * Some collections are wrapped with Collections.synchronizedList or synchronizedMap; the rest
	 * are plain HashMaps created with an initial capacity of 3.
	 */
	public ConfigParser()
	{
		this.bussinesses = new BussinessQueue();
		presisionBussinesses = new BussinessQueue();
		blurBussinesses = new BussinessQueue();
		this.traceStack = new Stack();
		schedules = Collections.synchronizedList(new ArrayList());
		bussinessIndexs = Collections.synchronizedMap(new HashMap());
		blurInstructionIndexs = Collections.synchronizedMap(new HashMap());
		precisionInstructionIndexs = Collections.synchronizedMap(new HashMap());
		globalWelcomMessages = new HashMap(3);	
		globalErrorMessages = new HashMap(3);
		corpIDs = new HashMap(3);
		spCodes = new HashMap(3);
		specialBussinesses = new HashMap(3);
		bussinessIndexsByID = new HashMap(3);
		bussinessIndexsByProvider = new HashMap(3);
		providers = new HashMap(3);
		moreaders = Collections.synchronizedList(new ArrayList());
		handlerInfos = Collections.synchronizedList(new ArrayList());
	}

	public String getDescription()
	{
		return description;
	}

	public BussinessQueue getBussinesses()
	{
		return bussinesses;
	}

	/**
	 * Returns the live map, so changes made by the caller alter the parser's own state.
	 */
	public Map getBussinessIndexs()
	{
		return bussinessIndexs;
	}

	public String getSubscribeClass()
	{
		return subscribeClass;
	}

	public String getVersion()
	{
		return version;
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

	public List getSchedules()
	{
		return schedules;
	}

	public Map getGlobalErrorMessages() {
		return globalErrorMessages;
	}

	public Map getGlobalWelcomMessages() {
		return globalWelcomMessages;
	}
   
	
	public Map getSpCodes() {
		return spCodes;
	}

	public Map getCorpIDs() {
		return corpIDs;
	}

	public Map getSpecialBussinesses()
	{
		return specialBussinesses;
	}

	/**
	 * Null until a mo_reader element appears with a marker string on top of the stack.
	 */
	public MOReaderInfo getGloble_moreader() {
		return globle_moreader;
	}


	/**
	 * Null until a handle element appears with a marker string on top of the stack.
	 */
	public SPHandlerInfo getGloble_handlerinfo() {
		return globle_handlerinfo;
	}


	public Map getBussinessIndexsByID() {
		return bussinessIndexsByID;
	}


	public Map getBussinessIndexsByProvider() {
		return bussinessIndexsByProvider;
	}


	public List getHandlerInfos() {
		return handlerInfos;
	}


	public List getMoreaders() {
		return moreaders;
	}


	/**
	 * Tree node with a name, value, datatype, parent link and children; addChild appends to the
	 * list without setting the child's parent, which stays null from the constructor.
	 */
	class ConfigElement
	{
		String name;
		String value;
		String datatype;
		ConfigElement parent;
		ArrayList children;

		ConfigElement(String name, String value, String datatype)
		{
			this.name = name;
			this.value = value;
			this.datatype = datatype;
			this.parent = null;
			children = new ArrayList();
		}

		String getValue()
		{
			return value;
		}

		void setValue(String value)
		{
			this.value = value;
		}

		/**
		 * True exactly when at least one child has been added.
		 */
		boolean hasChildren()
		{
			if (children.size() > 0)
			{
				return true;
			}
			return false;
		}

		ConfigElement getParent()
		{
			return parent;
		}

		ArrayList getChildren()
		{
			return children;
		}

		void addChild(ConfigElement child)
		{
			children.add(child);
		}
	}

	public Map getProviders() {
		return providers;
	}


	/**
	 * Creates or updates model objects from the tag's attributes. Container elements push an
	 * object or marker for their end tag to pop, while attribute-only elements write straight into
	 * the object on top of the stack.
	 */
	public void startElement(String name, AttributeList attributes)
	{
		this.currentValue.delete(0, currentValue.length());
		// The first chain pushes context for sp_service, provider and service, matched
		// case-insensitively.
		if(name.toLowerCase().equals("sp_service")){
			traceStack.push("sp_service");
		}
		else if(name.toLowerCase().equals("provider"))
		{
			// The provider stays open on the stack; endElement registers it under its id.
			SPProvider provider = new SPProvider();
			String curProviderID = attributes.getValue("id");
			provider.setProviderID(curProviderID);
			String curProviderName = attributes.getValue("name");
			provider.setProviderName(curProviderName);
			String phonepattern = attributes.getValue("phonepattern");
			provider.setPhonepattern(phonepattern);
			traceStack.push(provider);
		}
		else if(name.toLowerCase().equals("service"))
		{
			traceStack.push("service");
		}
		// A second, separate chain starts here, so names matched above are tested again; none of
		// them appear below, so each element acts once. These two names match exactly, case
		// included.
		if (name.equals("welcommessage") || name.equals("globalerrormessage"))
		{
			
			// The message stays on the stack until its end tag supplies the text.
			GlobalMessage msg = new GlobalMessage();
			msg.setProvider(attributes.getValue("provider"));
			traceStack.push(msg);
		}
		else if(name.toLowerCase().equals("moregx"))
		{
			// Marks the moregx context so the precision and blur end tags write regexes into the
			// business, which must be on top of the stack.
			this.currentSet="moregx";
			SPBussiness bs=(SPBussiness)traceStack.peek();
			// Only an explicit blur attribute changes the flag: "TRUE " gives true after trim,
			// "yes" gives false, and an absent attribute leaves the business unchanged.
			String blur = attributes.getValue("blur");
			if(blur != null){
				bs.setBlur(blur.trim().equalsIgnoreCase("true"));
			}
		}
		else if(name.toLowerCase().equals("mo_reader"))
		{
			this.currentSet="mo_reader";
			MOReaderInfo moreader=new MOReaderInfo();
			// The enclosing object picks the owner: a marker string makes this the global reader,
			// and a business or provider gets it as its own reader. Any other top object makes
			// nothing get pushed, so the element must sit directly under one of these for its end
			// tag to pop the right object.
			Object obj = traceStack.peek();
			if(obj instanceof String)
			{
				//as global reader
				globle_moreader=new MOReaderInfo();
				globle_moreader.setMOReaderClass(attributes
						.getValue("class"));
				globle_moreader.setParent(obj);
				
				traceStack.push(globle_moreader);
				
			}
			else if(obj instanceof SPBussiness)
			{
				// as business queue reader
				moreader=new MOReaderInfo();
				SPBussiness bussiness=(SPBussiness)obj;
				bussiness.setMoreader(moreader);
				moreader.setParent(obj);
				moreader.setMOReaderClass(attributes
						.getValue("class"));
				traceStack.push(moreader);
			}
			else if(obj instanceof SPProvider)
			{
				// as provider reader
				moreader=new MOReaderInfo();
				SPProvider provider=(SPProvider)obj;
				provider.setMoreader(moreader);
				moreader.setMOReaderClass(attributes
						.getValue("class"));
				moreader.setParent(obj);
				traceStack.push(moreader);
			}
			
		}else if(name.toLowerCase().equals("mt_send"))
		{
			// Each mt_send replaces the global send settings. The numeric attributes go through
			// StringUtil.getInt with second arguments 1, 20, 50000, 5000, 10 and 1000 in order,
			// and sendclass goes through replaceNull with a class name.
			globle_sendHandlerInfo=new SendHandlerInfo();
			try
			{
				globle_sendHandlerInfo.setHandlerThread(StringUtil.getInt(attributes.getValue("thread_count"),1));
				globle_sendHandlerInfo.setMaxhandlerThread(StringUtil.getInt(attributes.getValue("max_thread_count"),20));
				globle_sendHandlerInfo.setHandlerSleeptime(StringUtil.getInt(attributes.getValue("sleep_time"),50000));
				globle_sendHandlerInfo.setHandlerWaittime(StringUtil.getInt(attributes.getValue("wait_time"),5000));
				globle_sendHandlerInfo.setFailedrepeatic(StringUtil.getInt(attributes.getValue("failedrepeatic"),10));
				globle_sendHandlerInfo.setRepeaticinterval(StringUtil.getInt(attributes.getValue("repeaticinterval"),1000));
				globle_sendHandlerInfo.setSendclass(StringUtil.replaceNull(attributes.getValue("sendclass"), "com.meltano.sms.MTWriterImpl"));
				
			}catch(Exception e)
			{
				
			}
		}
		else if (name.toLowerCase().equals("bussiness"))
		{
			// The type attribute passes through replaceNull with "complex". The business stays
			// open until its end tag indexes it.
			SPBussiness spBussiness = new SPBussiness();
			if (attributes != null)
			{
				spBussiness.setName(attributes.getValue("name"));

				spBussiness.setId(attributes.getValue("id"));
				
				spBussiness.setBussinessType(StringUtil.replaceNull(attributes.getValue("type"), "complex"));
			}
			traceStack.push(spBussiness);
		}
		else if (name.equals("mtnumseg"))
		{

			// Writes the max, min and increament attributes, with second arguments 9999, 0 and 1,
			// to the open business. Nothing is pushed, so there is no end handling.
			SPBussiness spBussiness = (SPBussiness) traceStack.peek();
			spBussiness.setMtnumSeg_max(StringUtil.getInt(attributes.getValue("max"), 9999));
			spBussiness.setMtnumSeg_min(StringUtil.getInt(attributes.getValue("min"), 0));
			spBussiness.setIncreament(StringUtil.getInt(attributes.getValue("increament"), 1));

		}
		else if (name.equals("specials_bussiness"))
		{
			// Pushed like an ordinary business but flagged here; on close it is filed only in
			// specialBussinesses.
			SPBussiness spbs = new SPBussiness();
			spbs.setSpecial(true);
			spbs.setId(attributes.getValue("id"));
			spbs.setName(attributes.getValue("name"));
			traceStack.push(spbs);
		}
		else if (name.toLowerCase().equals("schedule"))
		{
			// 获取节点属性并进行处理
			if (attributes != null)
			{
				// The schedule is attached to the instruction on top of the stack and listed at
				// once. It is never pushed, so elements nested in schedule would act on the
				// instruction.
				SPSchedule schedule = new SPSchedule();
				schedule.setScheduleName(attributes.getValue("name"));

				schedule.setJobStatus(attributes.getValue("status"));

				schedule.setScheduleTime(attributes.getValue("send_time"));

				schedule.setExcuteJobClass(attributes.getValue("schedule_job"));
				try
				{
					schedule.setSendCount(Integer.parseInt(attributes
							.getValue("send_count")));
				}
				catch (Exception e)
				{
					// A missing or non-numeric send_count makes Integer.parseInt throw, and the
					// count becomes 1.
					schedule.setSendCount(1);

				}
				SPInstruction spInstruction = (SPInstruction) traceStack.peek();
				spInstruction.setSchedule(schedule);
				schedules.add(schedule);
			}
		}
		else if (name.toLowerCase().equals("instruction"))
		{
			SPInstruction spInstruction = new SPInstruction();
			if (attributes != null)
			{
				spInstruction.setName(attributes.getValue("name"));
				spInstruction.setId(attributes.getValue("id"));
				String blur = attributes.getValue("blur");
				if(blur != null){
					spInstruction.setBlur(blur.trim().equalsIgnoreCase("true"));
				}
				// An empty special_type attribute is treated like an absent one.
				String specialType = attributes.getValue("special_type");
				if(specialType != null && specialType.equals("")==false){
					spInstruction.setSpecial_type(specialType);
						
				}
			}
			traceStack.push(spInstruction);

		}
		else if (name.toLowerCase().trim().equals("handle"))
		{
			// handle is not pushed; its owner is whatever is on top. A marker string makes it the
			// global handler info, a provider or business gets it directly, and in every case it
			// is also appended to handlerInfos.
			Object parent = traceStack.peek();
			SPHandlerInfo handlerInfo = new SPHandlerInfo();
			
			// These four attributes are required: Integer.parseInt throws NumberFormatException on
			// a missing or non-numeric value, and the exception leaves startElement.
			handlerInfo.setHandlerThread(Integer.parseInt(attributes
					.getValue("thread_count")));
			handlerInfo.setMaxhandlerThread(Integer.parseInt(attributes
					.getValue("max_thread_count")));
			handlerInfo.setHandlerSleeptime(Integer.parseInt(attributes
					.getValue("sleep_time")));
			handlerInfo.setHandlerWaittime(Integer.parseInt(attributes
					.getValue("wait_time")));
			handlerInfo.setDefaultHandlerClass(attributes.getValue("default_handler"));
			handlerInfo.setParent(parent);
			if(parent instanceof String){
				globle_handlerinfo = handlerInfo;
			}
			else if(parent instanceof SPProvider){
				SPProvider pr = (SPProvider)parent;
				pr.setHandlerInfo(handlerInfo);
			}
			else if(parent instanceof SPBussiness){
				SPBussiness bussiness = (SPBussiness)parent;
				bussiness.setHandlerInfo(handlerInfo);
			}
			 
			handlerInfos.add(handlerInfo);
			
		}

		else if (name.equals("corp_id"))
		{
			// Registered under its provider attribute right away, while the end tag fills in the
			// id text. A later corp_id with the same provider replaces this one.
			CorpID corp = new CorpID();			
			corp.setProvider(attributes.getValue("provider"));
			this.corpIDs.put(corp.getProvider(),corp);
			traceStack.push(corp);

		}
		else if (name.equals("sp_code"))
		{
			// Same scheme as corp_id, keyed by provider in spCodes.
			SPCode spcode = new SPCode();		
			spcode.setProvider(attributes.getValue("provider"));
			this.spCodes.put(spcode.getProvider(),spcode);	
			traceStack.push(spcode);

		}
		
		else if (name.equals("service_id"))
		{
			SPBussiness bussiness = (SPBussiness) traceStack.peek();
			
		}
		
	}

	/**
	 * A parser may split one text node across several calls, so chunks are appended rather than
	 * assigned.
	 */
	public void characters(char[] ch, int start, int length)
	{
		currentValue.append(ch, start, length);
	}

	/**
	 * Container elements are popped and filed here. Leaf elements peek the stack and copy the
	 * buffered text, mostly trimmed, onto the open object. Names match exactly except where
	 * lowercased.
	 */
	public void endElement(String name)
	{
		if(name.equals("gloableserviceid")){
			this.gloableserviceid = currentValue.toString();
		}
		else if(name.toLowerCase().equals("sp_service") || name.toLowerCase().equals("service")){
			// Removes the marker pushed by the start tag, restoring the enclosing context.
			traceStack.pop();
		}
		else if(name.equals("dbname"))
		{
			this.dbName = currentValue.toString();
		}
		else if(name.toLowerCase().equals("provider")){
			// The provider enters providers only when it closes, after its nested businesses have
			// been filed.
			SPProvider provider = (SPProvider)traceStack.pop();
			this.providers.put(provider.getProviderID(),provider);
		}
		else if (name.toLowerCase().equals("bussiness"))
		{
			// After the pop the provider must be on top, so a bussiness has to be a direct child
			// of provider with no marker between them.
			SPBussiness spBussiness = (SPBussiness) traceStack.pop();
			SPProvider provider = (SPProvider)traceStack.peek();
			spBussiness.setProvider(provider);
			// The first business of a provider creates its queue; later ones append to it.
			BussinessQueue providerBussinessQueue = (BussinessQueue) bussinessIndexsByProvider
			.get(provider.getProviderID());
			if(providerBussinessQueue == null){
				providerBussinessQueue = new BussinessQueue();
				providerBussinessQueue.addSPBussiness(spBussiness);
				bussinessIndexsByProvider.put(provider.getProviderID(), providerBussinessQueue);
			}
			else
			{
				providerBussinessQueue.addSPBussiness(spBussiness);
			}
			bussinessIndexsByID.put(spBussiness.getId(), spBussiness);
			bussinesses.addSPBussiness(spBussiness);
			// isBlur reflects the blur attribute read from moregx while the business was open.
			if(spBussiness.isBlur())
			{
				blurBussinesses.addSPBussiness(spBussiness);
			}
			else
			{
				presisionBussinesses.addSPBussiness(spBussiness);
			}
			
			// businesses sharing one MO number are collected into a queue
			String key = spBussiness.getMONumber();
			// Example: A, B and C share MO number 1065. After A the key maps to A, after B to a
			// new queue [A, B], and after C to [A, B, C].
			Object obj = bussinessIndexs.get(key);
			if (obj == null)
			{
				bussinessIndexs.put(key, spBussiness);
			}
			else if (obj instanceof SPBussiness)
			{
				SPBussiness b = (SPBussiness) obj;
				BussinessQueue bs = new BussinessQueue();
				bs.addSPBussiness(b);
				bs.addSPBussiness(spBussiness);
				bussinessIndexs.put(key, bs);
			}
			else if (obj instanceof BussinessQueue)
			{
				BussinessQueue bs = (BussinessQueue) obj;
				bs.addSPBussiness(spBussiness);
			}
		
		}

		else if (name.equals("specials_bussiness"))
		{
			// Follows the same stack rule as bussiness, but the business goes only into
			// specialBussinesses under its provider ID.
			SPBussiness spBussiness = (SPBussiness) traceStack.pop();
			SPProvider provider = (SPProvider)traceStack.peek();
			spBussiness.setSpecial(true);
			spBussiness.setProvider(provider);
			specialBussinesses.put(provider.getProviderID(), spBussiness);

		}
		else if (name.toLowerCase().equals("instruction"))
		{
			// The instruction is always added to its business. Only those of non-special
			// businesses are indexed, under the MO number the business holds at this moment, so
			// mo_number must close before the instruction does.
			SPInstruction spInstruction = (SPInstruction) traceStack.pop();
			SPBussiness spBussiness = (SPBussiness) traceStack.peek();
			spBussiness.addInstuction(spInstruction);
			if(spBussiness.isSpecial() == false)
			{
				if(spInstruction.isBlur())
				{
					// The first blur instruction for an MO number creates its queue; precision
					// instructions follow the same pattern in their own map.
					InstructionQueque instructionQueque = (InstructionQueque) blurInstructionIndexs.get(
							spBussiness.getMONumber());
					if(instructionQueque != null){
						instructionQueque.addSPInstruction(spInstruction);
					}
					else
					{
						instructionQueque = new InstructionQueque();
						instructionQueque.addSPInstruction(spInstruction);
						blurInstructionIndexs.put(
								spBussiness.getMONumber(), instructionQueque);
					}
				}
				else
				{
					InstructionQueque instructionQueque = (InstructionQueque) precisionInstructionIndexs.get(
							spBussiness.getMONumber());
					if(instructionQueque != null){
						instructionQueque.addSPInstruction(spInstruction);
					}
					else
					{
						instructionQueque = new InstructionQueque();
						instructionQueque.addSPInstruction(spInstruction);
						precisionInstructionIndexs.put(
								spBussiness.getMONumber(), instructionQueque);
					}
				}
			}
			
		}

		else if (name.equals("version"))
		{
			version = currentValue.toString().trim();
		}
		
		
		else if (name.equals("mo_reader"))
		{
			// Pops whichever reader the start tag pushed and lists it, global or owned.
			MOReaderInfo readerinfo = (MOReaderInfo) traceStack.pop();
			moreaders.add(readerinfo);

		}
		
		else if (name.equals("limit"))
		{
			// limit, thread_count and sleep_time elements apply to the reader on top, and their
			// text must parse as an integer.
			MOReaderInfo readerinfo = (MOReaderInfo) traceStack.peek();
			readerinfo.setReadLimit(Integer.parseInt(currentValue
					.toString().trim()));

		}

		else if (name.equals("thread_count"))
		{
			MOReaderInfo readerinfo = (MOReaderInfo) traceStack.peek();
			readerinfo.setReadThread(Integer.parseInt(currentValue
					.toString().trim()));

		}
		else if (name.equals("sleep_time"))
		{
			MOReaderInfo readerinfo = (MOReaderInfo) traceStack.peek();
			readerinfo.setReadSleepTime(Integer.parseInt(currentValue
					.toString().trim()));

		}

		else if (name.equals("precision") && this.currentSet.equals("moregx"))
		{
			// Works because moregx itself is not pushed, so the business is still on top.
			SPBussiness bussiness = (SPBussiness)traceStack.peek();
			bussiness.setPrecisionMORegx(currentValue.toString().trim());
			
		}
		else if (name.equals("blur") && this.currentSet.equals("moregx"))
		{
			SPBussiness bussiness = (SPBussiness)traceStack.peek();
			bussiness.setBlurMORegx(currentValue.toString().trim());
			
		}
		else if (name.equals("subscribe_class"))
		{
			// With a marker string on top this sets the parser-wide subscribe class; inside a
			// business it sets that business's own.
			Object obj = traceStack.peek();
			if(obj instanceof String){
				subscribeClass = currentValue.toString().trim();
			}
			else if(obj instanceof SPBussiness){
				SPBussiness bussiness = (SPBussiness)obj;
				bussiness.setSubscribeClass(currentValue.toString()
						.trim());
			}
		}
		else if (name.equals("description"))
		{
			// The open object picks the target: a marker string sets the parser's description,
			// while a business or instruction gets its own.
			Object obj = traceStack.peek();
			if(obj instanceof String){
				description = currentValue.toString().trim();
				
			}
			else if(obj instanceof SPBussiness){
				SPBussiness target = (SPBussiness) obj;
				target.setDescription(currentValue.toString().trim());
			}
			else if(obj instanceof SPInstruction){
				SPInstruction target = (SPInstruction) obj;
				target.setDescription(currentValue.toString().trim());
			}
			
		}
		else if (name.equals("mo_number"))
		{
			// This value later keys bussinessIndexs and both instruction indexes.
			SPBussiness target = (SPBussiness) traceStack.peek();
			target.setMONumber(currentValue.toString().trim());

		}
		else if (name.equals("mt_number"))
		{
			SPBussiness target = (SPBussiness) traceStack.peek();
			target.setMTNumber(currentValue.toString().trim());

		}
		else if (name.equals("create_time"))
		{
			SPBussiness target = (SPBussiness) traceStack.peek();
			target.setCreateTime(currentValue.toString().trim());

		}
		
		else if (name.equals("create_user"))
		{
			SPBussiness target = (SPBussiness) traceStack.peek();
			target.setCreateUser(currentValue.toString().trim());

		}
		else if (name.equals("used"))
		{
			SPBussiness target = (SPBussiness) traceStack.peek();
			target.setServiceStatus(currentValue.toString().trim());

		}

		
		else if (name.equals("handler_class"))
		{
			SPBussiness target = (SPBussiness) traceStack.peek();
			target.setHandlerClass(currentValue.toString().trim());

		}
		
		
		else if (name.equals("name"))
		{
			// the "service" marker is on top; the business sits just below it
			SPBussiness target = (SPBussiness) traceStack
					.elementAt(traceStack.size() - 2);
			target.setServiceName(currentValue.toString().trim());

		}
		else if (name.equals("code"))
		{
			// With the service marker on top, the code belongs to the business below it; inside an
			// instruction it is the instruction's code.
			Object obj = traceStack.peek();
			if(obj instanceof String){
				SPBussiness target = (SPBussiness) traceStack
				.elementAt(traceStack.size() - 2);
		        target.setServiceCode(currentValue.toString().trim());

			}
			else if(obj instanceof SPInstruction){
				SPInstruction instruction = (SPInstruction)obj;
				instruction.setCode(currentValue.toString().trim());
			}
			
		}
		else if (name.equals("price"))
		{
			SPBussiness target = (SPBussiness) traceStack
					.elementAt(traceStack.size() - 2);
			target.setServicePrice(currentValue.toString().trim());

		}
		else if (name.equals("price"))
		{
			SPBussiness target = (SPBussiness) traceStack
					.elementAt(traceStack.size() - 2);
			target.setServicePrice(currentValue.toString().trim());

		}
		else if (name.equals("feecode"))
		{
			// Example: "12" gives 12, while empty text or "abc" makes parseInt throw and the fee
			// code becomes 0.
			SPInstruction instruction = (SPInstruction) traceStack.peek();
			try
			{
				int feecode = Integer.parseInt(currentValue.toString().trim());
				instruction.setFeeCode(feecode);
			}
			catch (Exception e)
			{
				instruction.setFeeCode(0);
			}
		}
		else if (name.equals("fee_type"))
		{
			// A marker string on top means the business's fee type; any other object is cast to
			// SPInstruction.
			Object obj = traceStack.peek();
			if(obj instanceof String){
				SPBussiness target = (SPBussiness) traceStack
				.elementAt(traceStack.size() - 2);
		        target.setFeeType(currentValue.toString().trim());
		        
			}
			else
			{
				SPInstruction ist = (SPInstruction)obj;
				ist.setFeeType(currentValue.toString().trim());
			}
	       
		}
		else if (name.equals("region"))
		{
			// Like name and price, this reads the business just under the service marker.
			SPBussiness target = (SPBussiness) traceStack
					.elementAt(traceStack.size() - 2);
			target.setServiceRegion(currentValue.toString().trim());

		}
		else if (name.equals("ontime"))
		{
			SPBussiness target = (SPBussiness) traceStack
					.elementAt(traceStack.size() - 2);
			// Empty text gives false; otherwise the value is a case-insensitive match on "true",
			// so "TRUE" gives true and "1" gives false.
			target.setServiceOnTime((currentValue.toString().trim().equals("")) ? false:(currentValue.toString().trim().equalsIgnoreCase("true")));

		}
		else if (name.equals("type"))
		{
			Object obj = traceStack.peek();
			if(obj instanceof String){
				SPBussiness target = (SPBussiness) traceStack
				.elementAt(traceStack.size() - 2);

				target.setServiceType(currentValue.toString().trim());

			}
			else if(obj instanceof SPInstruction){
				SPInstruction instruction = (SPInstruction)obj;
				instruction.setType(currentValue.toString().trim());
			}
		}
		else if (name.equals("message"))
		{
			// message and regx expect the instruction to be on top of the stack.
			SPInstruction instruction = (SPInstruction) traceStack.peek();
			instruction.setMessage(currentValue.toString().trim());

		}
		else if (name.equals("regx"))
		{
			SPInstruction instruction = (SPInstruction) traceStack.peek();
			instruction.setRegx(currentValue.toString().trim());

		}
		else if (name.equals("corp_id"))
		{
			// Pops the CorpID pushed by the start tag; it is already in corpIDs, so setting the id
			// here updates the stored entry.
			CorpID corp = (CorpID) traceStack.pop();

			corp.setCorp_id(currentValue.toString()
					.trim());

		}
		else if (name.equals("sp_code"))
		{
			SPCode spcode = (SPCode) traceStack.pop();

			spcode.setSp_code(currentValue.toString()
					.trim());

		}
		else if (name.equals("errormessage"))
		{
			Object obj = traceStack.peek();
			if(obj instanceof SPBussiness)
				((SPBussiness) obj).setErrorMessage(currentValue.toString().trim());
			else if(obj instanceof SPInstruction)
				((SPInstruction) obj).setErrorMessage(currentValue.toString().trim());
		}
		else if (name.equals("globalerrormessage"))
		{
			// Keyed by the provider attribute; a later message for the same provider replaces it.
			GlobalMessage msg = (GlobalMessage) traceStack.pop();
			msg
					.setMessage(currentValue.toString()
							.trim());
			globalErrorMessages.put(msg.getProvider(),msg);

		}
		else if (name.equals("welcommessage"))
		{
			GlobalMessage msg = (GlobalMessage) traceStack.pop();
			msg
					.setMessage(currentValue.toString()
							.trim());

			globalWelcomMessages.put(msg.getProvider(),msg);
		}
		else if (name.equals("service_id"))
		{
			// Unlike most fields, this text is stored without trimming.
			SPBussiness target = (SPBussiness) traceStack.peek();
			target.setServiceID(currentValue.toString());
		}

	}

	/**
	 * Shows the second-from-top lookup used by the service child handlers: after six pushes,
	 * elementAt(size - 2) prints 5.
	 */
	public static void main(String[] args)
	{
		Stack stack = new Stack();
		stack.push("1");
		stack.push("2");
		stack.push("3");
		stack.push("4");
		stack.push("5");
		stack.push("6");
		System.out.println(stack.elementAt(stack.size()-2));
	}
	/**
	 * Set from a dbname element's untrimmed text or through setDbName.
	 */
	private String dbName;

	/**
	 * Null until an mt_send element is read.
	 */
	public SendHandlerInfo getGloble_sendHandlerInfo() {
		return globle_sendHandlerInfo;
	}

	public void setGloble_sendHandlerInfo(SendHandlerInfo globle_sendHandlerInfo) {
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

	public String getGloableserviceid() {
		return gloableserviceid;
	}

	public void setGloableserviceid(String gloableserviceid) {
		this.gloableserviceid = gloableserviceid;
	}

}
