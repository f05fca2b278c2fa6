package com.meltano.core.util;

import org.apache.log4j.Logger;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

/**
 * Every call compiles its pattern again, case-insensitive, and matches it against the whole input
 * rather than a substring.
 */
public class RegexUtil {
	private static Logger log =  Logger.getLogger(RegexUtil.class);
     /**
     * 解析
     * @param src
     * @param regex
     * @return
     */
    public static String[]  parser(String src,String regex) {
            PatternCompiler compiler = new Perl5Compiler();
            Pattern pattern = null;
            try {
                pattern = compiler.compile(regex,Perl5Compiler.CASE_INSENSITIVE_MASK);
            } catch (MalformedPatternException e) {
                // A malformed pattern returns null, the same as no match, so callers cannot tell
                // the two apart.
                e.printStackTrace();
                return null;
            }
            PatternMatcher matcher = new Perl5Matcher();
            MatchResult result = null;
            boolean match;
            String[] rs = null;
            match=matcher.matches(src,pattern);
            if (match) //first return the groups
            {
                result=matcher.getMatch();
                // groups() counts group 0, the whole match, so size counts only the capture
                // groups. For example, "(a)(b)" gives groups() of 3 and an array of 2 trimmed
                // strings; an optional group that took no part in the match stays null.
                int size  = result.groups()-1;
                rs = new String[size];
                for (int i=0;i<size;i++)
                    rs[i] = result.group(i+1) == null ? null : result.group(i+1).trim();
                return rs;
            }
            return rs;
       
    }
    
    public static boolean isMatch(String src,String regex){
              PatternCompiler compiler = new Perl5Compiler();
              Pattern pattern = null;
              try {
                  pattern = compiler.compile(regex,Perl5Compiler.CASE_INSENSITIVE_MASK);
              } catch (MalformedPatternException e) {
                  e.printStackTrace();
                  // A malformed pattern reports false, the same as a non-match.
                  return false;
              }
              PatternMatcher matcher = new Perl5Matcher();
              return matcher.matches(src,pattern);
         
      
    	
    }
}
