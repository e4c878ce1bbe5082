/*
 * Renders an exception's printed stack trace into a string. A null argument yields a fixed
 * message, and any exception thrown while printing is swallowed, leaving the placeholder text.
 */
package com.cylalor.tv.common.error.report;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraces {
	/*获取异常的堆栈信息*/
	public static String stackTraceOf(Exception e){
		String content="bad getErrorInfoFromException";
		try{
			if(e!=null){
				StringWriter stringWriter = new StringWriter();
			    PrintWriter writer = new PrintWriter(stringWriter);
			    // Writing into a StringWriter keeps the full trace, including causes, as the
			    // returned text.
			    e.printStackTrace(writer);
			    content=stringWriter.toString();
			}
			else{
				content=" Exception e is null";
			}
		}catch(Exception e2){
			
		}
		return content;
	}
}
