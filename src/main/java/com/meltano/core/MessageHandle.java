/*
 * Routes one uplink SMS to a handler. process tries, in order, precision long-number matching,
 * blur long-number matching and the sender's carrier special business, and each parser fills the
 * shared fields (bussiness, instruction, mo_messages, instruction_messages, flag) when it finds a
 * full match. A long-number regex splits the destination number into groups, and the first group
 * keys the instruction indexes whose regexes then split the message text. Once flag is set, later
 * steps are skipped and process dispatches an SMSSPPackage to a handler method chosen by business
 * type, service status and instruction type. Nothing here resets the fields, so they carry over
 * between process calls on one instance.
 */
package com.meltano.core;

import com.meltano.core.model.Bussiness;
import com.meltano.core.model.Message;
import com.meltano.core.model.SMSSPPackage;
import com.meltano.core.model.SPBussiness;
import com.meltano.core.model.SPHandlerInfo;
import com.meltano.core.model.SPInstruction;
import com.meltano.core.util.MobileRegion;
import com.meltano.core.util.RegexUtil;

import org.apache.log4j.Logger;

public class MessageHandle {
    private static Logger log = Logger.getLogger(MessageHandle.class);

    /**
     * Matched instruction; the parsers set it only on a path that also ends with flag true.
     */
    private SPInstruction instruction = null;

    /**
     * Groups from the instruction regex, or the whole message text as one element for simple
     * businesses; process's fallback checks it for null to choose help over error.
     */
    private String[] instruction_messages = null;

    /**
     * MO groups from the last business step one tried; non-null only if that business's precision
     * MO regex matched, because step one stops there.
     */
    private String[] precision_mo_messages = null;

    /**
     * Business used for the help reply when only a precision MO regex matched.
     */
    private Bussiness precision_bussiness = null;

    /**
     * Business used for the help reply when only a blur MO regex matched.
     */
    private Bussiness blur_bussiness = null;

    /**
     * Business whose handler serves the simple path in process.
     */
    private Bussiness bussiness = null;

    private String[] blur_mo_messages = null;

    private String[] mo_messages = null;

    /**
     * True once a parser found a complete match; each later step in process runs only while it is
     * false.
     */
    private boolean flag = false;

    /**
     * Set when a precision MO regex matches even if no instruction does; it alone is enough to end
     * step one.
     */
    private boolean precisionflag = false;
    
    /**
     * Supplies the default handler for the help and error replies.
     */
    private SPHandlerInfo handlerInfo;

    public MessageHandle(SPHandlerInfo handlerInfo) {
        this.handlerInfo = handlerInfo;
    }

    /**
     * 精确长号码方式解析业务
     * @param bussiness 业务
     * @param message   消息
     * @throws InstructionParserException 解析短信内容错误时抛出
     */
    private void parserBussinessWithPrecision(SPBussiness bussiness, Message message) throws
            InstructionParserException {
        String mo_number = message.getDestTerminalId();

        if (bussiness == null) {
            return;
        }

        // RegexUtil.parser yields null on no match, so a miss also clears any groups a previous
        // business left here.
        precision_mo_messages = RegexUtil.parser(mo_number,
                bussiness.getPrecisionMORegx());

        if (precision_mo_messages != null) {

            precisionflag = true;

            precision_bussiness = bussiness;

            // A simple business needs no instruction: text "HELP" becomes instruction_messages
            // {"HELP"}.
            if (bussiness.getBussinessType().equals("simple")) {
                this.bussiness = precision_bussiness;
                flag = true;
                mo_messages = precision_mo_messages;
                instruction_messages = new String[] {
                                       message.getMsgContent()};
                return;
            }

            // The first MO group keys the precision instruction index; a missing key gives a null
            // queue, which the loop condition skips.
            InstructionQueque precision_queque =
                    (InstructionQueque) SPManager.getSPServiceConfigure().
                    getPrecisionInstructionIndexs().get(precision_mo_messages[0]);

            for (int i = 0; precision_queque != null && i < precision_queque.size(); i++) {
                SPInstruction temp_instruction = precision_queque.
                                                 getSPInstruction(i);

                // Only instructions of non-blur businesses count here; blur ones are left to
                // parserBussinessWithBlur.
                if (!temp_instruction.getBussiness().isBlur()) {

                    String instruction_messages_temp[] = RegexUtil.parser(
                            message.
                            getMsgContent(), temp_instruction.getRegx());
                    // The first matching instruction in queue order wins, and bussiness switches
                    // to that instruction's business, which can differ from the one whose MO regex
                    // matched.
                    if (instruction_messages_temp != null) {
                        instruction = temp_instruction;
                        instruction_messages = instruction_messages_temp;
                        precision_bussiness = temp_instruction.getBussiness();
                        this.bussiness = temp_instruction.getBussiness();
                        flag = true;
                        mo_messages = precision_mo_messages;
                        return;
                    }
                }
            }

            // The same key is then tried in the blur index, still limited to non-blur businesses.
            InstructionQueque blur_queque =
                    (InstructionQueque) SPManager.getSPServiceConfigure().
                    getBlurInstructionIndexs().get(precision_mo_messages[
                                                   0]);

            for (int i = 0; blur_queque != null && i < blur_queque.size(); i++) {
                SPInstruction temp_instruction = blur_queque.
                                                 getSPInstruction(i);

                if (!temp_instruction.getBussiness().isBlur()) {

                    String instruction_messages_temp[] = RegexUtil.parser(
                            message.
                            getMsgContent(), temp_instruction.getRegx());
                    if (instruction_messages_temp != null) {
                        instruction = temp_instruction;
                        instruction_messages = instruction_messages_temp;
                        flag = true;
                        precision_bussiness = temp_instruction.getBussiness();
                        this.bussiness = temp_instruction.getBussiness();
                        mo_messages = precision_mo_messages;
                        return;
                    }
                }
            }
        }
    }

    /**
     * 模糊方式匹配
     * @param bussiness
     * @param message
     * @throws InstructionParserException
     */
    private void parserBussinessWithBlur(SPBussiness bussiness, Message message) throws InstructionParserException {

        String mo_number = message.getDestTerminalId();

        // A null business or a null destination number only logs and leaves every field as it was.
        if (bussiness == null) {
            log.debug(new StringBuffer("Parser bussiness with Blur message is ").
                      append(message).append
                      (" Bussiness is ").append(bussiness).toString());
            return;
        }

        if (mo_number == null) {
          log.debug(new StringBuffer("Parser bussiness with Blur:message is ").
                    append(message).append(",Bussiness is ").append(bussiness).
                    toString());
          return;
      }

        // The step-two loop only stops on flag. After a full miss blur_mo_messages and
        // blur_bussiness keep the last business whose MO regex matched.
        String[] blur_mo_messages = RegexUtil.parser(mo_number,bussiness.getBlurMORegx());

        if(blur_mo_messages != null) {

            // Copied to the field so process can offer help with these groups when nothing else
            // matches.
            this.blur_mo_messages = blur_mo_messages;
            blur_bussiness = bussiness;

            if (bussiness.getBussinessType().equals("simple")){
                this.bussiness = blur_bussiness;
                flag = true;
                mo_messages = blur_mo_messages;
                // 整个短信内容作为指令信息
                instruction_messages = new String[] { message.getMsgContent() };
                return;
            }

            /**
             * 匹配精确长号码下的指令
             */

            InstructionQueque precision_queque =
                    (InstructionQueque) SPManager.getSPServiceConfigure().
                    getPrecisionInstructionIndexs().get(blur_mo_messages[0]);

            for (int i = 0; precision_queque != null && i < precision_queque.size(); i++) {
                SPInstruction temp_instruction = precision_queque.
                                                 getSPInstruction(i);

                // Mirror of the precision filter: only instructions of blur businesses are
                // accepted in this step.
                if (temp_instruction.getBussiness().isBlur()) {

                    String instruction_messages_temp[] = RegexUtil.parser(
                            message.
                            getMsgContent(), temp_instruction.getRegx());
                    if (instruction_messages_temp != null) {
                        instruction = temp_instruction;
                        instruction_messages = instruction_messages_temp;
                        flag = true;
                        blur_bussiness = temp_instruction.getBussiness();
                        this.bussiness = blur_bussiness;
                        mo_messages = blur_mo_messages;
                        return;
                    }
                }
            }

            /**
             * 匹配模糊长号码下的指令
             */

            InstructionQueque blur_queque =
                    (InstructionQueque) SPManager.getSPServiceConfigure().
                    getBlurInstructionIndexs().get(blur_mo_messages[0]);

            for (int i = 0; blur_queque != null && i < blur_queque.size(); i++) {
                SPInstruction temp_instruction = blur_queque.
                                                 getSPInstruction(i);

                // Same blur-business filter for instructions under the blur index.
                if (temp_instruction.getBussiness().isBlur()) {

                    String instruction_messages_temp[] = RegexUtil.parser(
                            message.
                            getMsgContent(), temp_instruction.getRegx());
                    if (instruction_messages_temp != null) {
                        instruction = temp_instruction;
                        instruction_messages = instruction_messages_temp;
                        flag = true;
                        blur_bussiness = temp_instruction.getBussiness();
                        this.bussiness = blur_bussiness;
                        mo_messages = blur_mo_messages;
                        return;
                    }
                }
            }
        }
    }

    /**
     * 
     * 不需要解析短信内容，短信的发送号码确定就是这个服务代码
     * 
     * @param bussiness
     * @param message
     */
    private void parserSpecialBussiness(SPBussiness bussiness, Message message) {
        // Only businesses flagged special take part.
        if (bussiness == null || bussiness.isSpecial() == false) {
            return;
        }
        // The match below is kept in a local, so the help fallback in process still sees step one's
        // precision_mo_messages.
        String[] precision_mo_messages = null;
        try {
          /**
           * 必须保证MO地址能够匹配此业务
           */
          precision_mo_messages = RegexUtil.parser(message.getDestTerminalId(),
              bussiness.getPrecisionMORegx());
          if (precision_mo_messages == null) {
            return;
          }
          
            if (bussiness.getBussinessType().equals("simple")) {
                this.bussiness = bussiness;
                flag = true;
                mo_messages = precision_mo_messages;
                // 这里不需要赋值instruction_messages,
                // 因为在后面的执行业务时，会检查业务类型是否为simple，如果为simple，那么是不需要指令的；故instruction_messages就可以为空值；
                return;
            }
        } catch (Exception e) {
            // Any exception from the regex parsing or the type check is logged and ends this step
            // without a match.
            log.error(e);
            return;
        }

        // Instructions come from the business itself, not from the global indexes used in steps
        // one and two.
        InstructionQueque instructionQueque = bussiness.getPrecisionInstructions();

        /**
         * 处理短信内容与发送号码相同的情况
         */
        flag = message.getSrcId().equals(message.getMsgContent());

        // The loop picks the first instruction whose special type is MOBILECODE-SPCODE; without
        // one nothing matched, and flag is false again.
        if (flag) {
            this.bussiness = bussiness;
            mo_messages = precision_mo_messages;
            // These are set even when no MOBILECODE-SPCODE instruction turns up; process then
            // finds them non-null and sends errorHandle instead of helpHandle.
            instruction_messages = new String[] { message.getMsgContent()};
            // 在这种情况下，寻找特殊类型为MOBILECODE-SPCODE的指令；
            for (int i = 0; instructionQueque != null && i < instructionQueque.size(); i++) {
                SPInstruction ist = instructionQueque.getSPInstruction(i);
                if(ist.getSpecial_type() != null && ist.getSpecial_type().equals("MOBILECODE-SPCODE")){
                  instruction = ist;
                  break;
                }
            }
            flag = instruction != null;
        } else {
            /**
             * 此处为普通的特服短信指令匹配
             */
            for (int i = 0; instructionQueque != null && i < instructionQueque.size(); i++) {
                SPInstruction ist = instructionQueque.getSPInstruction(i);
                // Instructions without a regex are skipped; each miss writes null into
                // instruction_messages, so a full miss leaves it null.
                if (ist.getRegx() != null) {
                    instruction_messages = RegexUtil.parser(message.
                            getMsgContent(), ist.getRegx());
                    if (instruction_messages != null) {
                        flag = true;
                        this.bussiness = bussiness;
                        mo_messages = precision_mo_messages;
                        instruction = ist;
                        return;
                    }
                }
            }
        }

    }

    /**
     * 处理上行短信
     * @param message 上行短信
     * @throws InstructionParserException 解析短信内容错误时抛出
     * <p>
     * 1、进行第一步处理，对消息进行精确的长号码匹配，精确的指令代码匹配和模糊的指令代码匹配；如果成功，不在进行接下来的步骤；
     * 2、进行第二步处理，对消息进行模糊的长号码匹配，精确的指令代码匹配和模糊的指令代码匹配；如果成功，不在进行接下来的步骤；
     * 3、进行第三步处理，按发送号码所属运营商匹配特服业务；
     * 4、进行第四步处理，根据匹配结果分发给相应的处理器；
     * </p>
     */
    public void process(Message message) throws InstructionParserException {

        log.debug(new StringBuffer("Process message ").append(message).append(" begin...................").toString());

        // Step one walks the precision businesses in queue order.
        BussinessQueue bussinessQueque = SPManager.getSPServiceConfigure().getPresisionBussinesses();

        log.debug(new StringBuffer().append(message).append("第一步 长号码精确匹配，指令码精确匹配，指令码模糊匹配").toString());

        // Stops at the first business whose precision MO regex matches, even without an
        // instruction match; step two still runs after that. Example: MO regex of business A
        // matches but no instruction does, so B is never tried.
        for (int i = 0; bussinessQueque != null && i < bussinessQueque.size(); i++) {
          parserBussinessWithPrecision(bussinessQueque.getSPBussiness(i), message);
          if (flag)
            break;
          if (precisionflag)
            break;
        }

        if (!flag) {

            log.debug(new StringBuffer().append(message).append("第二步 长号码模糊匹配，指令码精确匹配，指令码模糊匹配").toString());

            // Step two walks the blur businesses until one gives a full match.
            bussinessQueque = SPManager.getSPServiceConfigure().getBlurBussinesses();

            for (int i = 0; bussinessQueque != null && i < bussinessQueque.size(); i++) {
                parserBussinessWithBlur(bussinessQueque.getSPBussiness(i), message);
                if (flag)
                  break;
            }

        }

        if (!flag) {

          // Carrier derived from the sender number; null or blank skips step three.
          String provider = MobileRegion.splitProvider(message.getSrcId());
          
          if(provider != null && !provider.trim().equals("")){
           
                // Special businesses are keyed by carrier name, so each carrier has at most one
                // here.
                SPBussiness specialBussiness =
                (SPBussiness) SPManager.getSPServiceConfigure().
                getSpecialBussinesses().get(MobileRegion.
                                            splitProvider(message.getSrcId()));

            if (specialBussiness != null) {
              parserSpecialBussiness(specialBussiness, message);
              if(flag)
                log.info(new StringBuffer("处理包含特服号码的消息：").append(message).toString());
            } else {
              log.debug(new StringBuffer("暂无[").append(message.getSrcId()).append("]所属运营商").append(MobileRegion.splitProvider(message.getSrcId())).append("的特服号码！").toString());
            }
          }else{
            log.debug(new StringBuffer("无法识别手机号码[").append(message.getSrcId()).append("]所属的运营商！").toString());
          }
        }

        
        String instructiontype = null;
        // The package is built on every path, with mo_messages possibly still null.
        SMSSPPackage sppackage = new SMSSPPackage();
        sppackage.setMoMessages(mo_messages);
        sppackage.setOrigineMessage(message);
        sppackage.setSourcePhone(message.getSrcId());
        Handler handler = null;
        
        // Simple path: the business's own handler runs handle; a special simple business arrives
        // here with instruction_messages null.
        if (flag && this.bussiness.getBussinessType().equals("simple") && mo_messages != null) {
          
            handler = bussiness.getHandler();
            
            // A missing handler ends processing with no handler call.
            if(handler == null) return;
            sppackage.setInstructionMessages(instruction_messages);
            handler.handle(sppackage);
            return;
        }
        
        sppackage.setInstructionMessages(instruction_messages);
        
        log.debug(new StringBuffer().append(message).append("匹配结果：").append(flag).toString());
        if (flag) {
            log.debug(new StringBuffer().append(message).append("长号码匹配信息：").toString());
            // Logs each captured group with its index before dispatch.
            for (int i = 0; i < mo_messages.length; i++) {
                log.debug(new StringBuffer().append(message).append("    ").append(i).append("：").append(mo_messages[i]).toString());
            }
            log.debug(new StringBuffer().append(message).append("短信内容匹配信息：").toString());
            for (int i = 0; i < instruction_messages.length; i++) {
                log.debug(new StringBuffer().append(message).append("    ").append(i).append("：").append(instruction_messages[i]).toString());
            }

            // Handler, business and type come from the matched instruction, not from
            // this.bussiness.
            handler = instruction.getBussiness().getHandler();
            instructiontype = instruction.getType();
            sppackage.setBussiness(instruction.getBussiness());
            sppackage.setInstruction(instruction);
            if(handler == null) return;
            /**
             * 暂停处理
             */
            if(instruction.getBussiness().getServiceStatus() != null && instruction.getBussiness().getServiceStatus().equals("PAUSED")) {
                handler.pausedHandle(sppackage);
                return ;
            } else if (instruction.getBussiness().getServiceStatus() != null && instruction.getBussiness().getServiceStatus().equals("UNUSED")) {
                /**
                 * Service unused Handle
                 */
                handler.unusedHandle(sppackage);
                return ; 
            }
            
            // Type is compared case-insensitively against the SPConstant values; a type matching
            // none of the six gets no handler call.
            if (instructiontype.equalsIgnoreCase(SPConstant.INSTRUCTION_TYPE_IOD)) {
                handler.iodHandle(sppackage);
              
            } else if (instructiontype.equalsIgnoreCase(SPConstant.INSTRUCTION_TYPE_OTHER)) {
                handler.otherHandle(sppackage);
            } else if (instructiontype.equalsIgnoreCase(SPConstant.INSTRUCTION_TYPE_SUB)) {
                handler.subHandle(sppackage);
            } else if (instructiontype.equalsIgnoreCase(SPConstant.INSTRUCTION_TYPE_UNSUB)) {
                handler.unsubHandle(sppackage);
            } else if(instructiontype.equalsIgnoreCase(SPConstant.INSTRUCTION_TYPE_QUERY)) {
                handler.queryHandle(sppackage);
            } else if(instructiontype.equalsIgnoreCase(SPConstant.INSTRUCTION_TYPE_CANCEL)) {
                handler.cancelHandle(sppackage);
            }
        } else {
            /**
             * 没有匹配到指令，交给默认处理器
             */
            if (mo_messages == null && instruction_messages == null
                && precision_mo_messages != null) {

                // Help case: step one matched a long number but no instruction, and no later step
                // left partial state; the package carries the precision groups and business.
                handler = handlerInfo.getDefaulHandler();
                sppackage.setMoMessages(precision_mo_messages);
                sppackage.setBussiness(precision_bussiness);
                handler.helpHandle(sppackage);
            } else if (mo_messages == null && instruction_messages == null
                       && precision_mo_messages == null
                       && blur_mo_messages != null) {
                // Blur help only applies when step one matched no long number at all.
                handler = handlerInfo.getDefaulHandler();
                sppackage.setMoMessages(blur_mo_messages);
                sppackage.setBussiness(blur_bussiness);
                handler.helpHandle(sppackage);
            } else {
                // Everything else, including steps that set mo_messages or instruction_messages
                // without completing, gets errorHandle with no business on the package.
                handler = handlerInfo.getDefaulHandler();
                handler.errorHandle(sppackage);
            }
        }
    }

}
