package com.meltano.communication.train;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each call opens its own socket to SERVER:PORT, sends one request line and reads at most one
 * reply line. SERVER is the system property train.server, default this machine.
 */
public class Client {
	private final static String SERVER = System.getProperty("train.server", "127.0.0.1");
	private final static int PORT = 9998;

	public static void main(String[] args) {
		String test = getRealTimeByTrainId("t2");
		System.out.println(new StringBuffer("receive:").append(test).toString());
		// On an error the two list calls return an empty list, which prints as "[]".
		List list= getRealTimeTicketCount("t2","9");
		System.out.println(list.isEmpty() ? "[]" : (String)list.get(0));
		list = getTicketPriceByTrainId("t2","9","我的");
		System.out.println(list.isEmpty() ? "[]" : (String)list.get(0));
	}

	/**
	 * 
	 * @trainId :车次号
	 * 
	 * 返回值
	 * 		查询结果的初始字符串
	 */
	public static String getRealTimeByTrainId(String trainId) {
		String result = "";
		boolean flag = true;
		Socket socket = null;
		try {
			socket = new Socket(SERVER, PORT);
			System.out.println(new StringBuffer("is connected:")
					.append(socket.isConnected()).toString());
			BufferedReader in = new BufferedReader(new InputStreamReader(socket
					.getInputStream()));
			PrintWriter out = new PrintWriter(socket.getOutputStream());
			// The request is "A#<trainId>", e.g. "A#t2". The server answers only if trainId
			// matches its REAL_TIME pattern.
			String str = new StringBuffer("A#").append(trainId).toString();
			out.println(str);
			out.flush();
			// readLine returns null if the server closes without replying, which it does for a
			// request it does not match or a train with no mb_train_realtime row.
			result = in.readLine();
			out.close();
			in.close();
			socket.close();
		} catch (UnknownHostException uhost) {
			result = "对不起，服务器忙，请稍后查询。谢谢！";
		} catch (Exception e) {
			result = "对不起，暂时不能提供服务，请稍后查询。谢谢！";
			e.printStackTrace();
		} finally {
			close(socket);
		}
		return result;
	}

	/**
	 * 
	 * @trainId :车次号
	 * @date : 哪一天
	 * 
	 * 返回值：成功时为含服务器应答行的列表，出错时为空列表
	 */
	public static List getRealTimeTicketCount(String trainId, String date) {
		List list = new ArrayList();
		boolean flag = true;
		Socket socket = null;
		try {
			socket = new Socket(SERVER, PORT);
			// A read that gets nothing within 5 seconds throws, which lands in the catch and
			// returns an empty list.
			socket.setSoTimeout(5000);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket
					.getInputStream()));
			PrintWriter out = new PrintWriter(socket.getOutputStream());
			// The request is "B#<trainId>#<date>", e.g. "B#t2#9".
			String str = new StringBuffer("B#").append(trainId).append("#")
					.append(date).toString();
			out.println(str);
			out.flush();
			list.add(in.readLine());
			socket.close();
		} catch (Exception e) {
			list = new ArrayList();
			e.printStackTrace();
		} finally {
			close(socket);
		}
		return list;
	}

	/**
	 * 
	 * @trainId :车次号
	 * @date : 哪一天
	 * @endStation : 下车站 
	 * 
	 * 返回值：成功时为含服务器应答行的列表，出错时为空列表
	 */
	public static List getTicketPriceByTrainId(String trainId, String date,
			String endStation) {
		List list = new ArrayList();
		boolean flag = true;
		Socket socket = null;
		try {
			socket = new Socket(SERVER, PORT);
			socket.setSoTimeout(5000);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			PrintWriter out = new PrintWriter(socket.getOutputStream());
			// The request is "C#<trainId>#<date>#<endStation>". Only the server pattern's first
			// two fields are limited to digits.
			String str = new StringBuffer("C#").append(trainId).append("#")
					.append(date).append("#").append(endStation).toString();
			out.println(str);
			out.flush();
			list.add(in.readLine());
			socket.close();
		} catch (Exception e) {
			list = new ArrayList();
			e.printStackTrace();
		} finally {
			close(socket);
		}
		return list;
	}

	/** Closes the socket of a call, which its error paths left open. */
	private static void close(Socket socket) {
		try {
			if (socket != null)
				socket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
