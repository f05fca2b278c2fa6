package com.meltano.communication.train;

import com.meltano.core.util.RegexUtil;
import com.meltano.mobile.train.bussiness.TrainQuery;
import com.meltano.mobile.train.model.TrainInfoDetail;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs one accept loop in main: it reads one line per connection (waiting 5 seconds at most),
 * writes at most one reply, then closes the socket.
 */
public class Server extends Thread {

	/**
	 * A train id is one of 1-9, k, t, l, z or n (either case) followed by 1-3 digits, e.g. "t2" or
	 * "K123". A date is 1-3 digits.
	 */
	public final static String REAL_TIME = "[A][#]([123456789kKtTlLzZnN][0-9]{1,3})";
	public final static String TICKET_COUNT = "[B][#]([123456789kKtTlLzZnN][0-9]{1,3})[#]([0-9]{1,3})";
	public final static String TICKET_PRICE = "[C][#]([123456789kKtTlLzZnN][0-9]{1,3})[#]([0-9]{1,3})[#](.*)";

	public static void main(String[] args) {

		TrainInfoDetail detail = null;
		List list = new ArrayList();
		TrainQuery query = TrainQuery.getInstance();
		Socket socket = null;
		PrintWriter out = null;
		BufferedReader in = null;
		String inString = null;
		String[] groups = null;
		String queryType = "";
		String queryKey = "";
		String queryKey2 = "";
		String queryKey3 = "";
		try {
			ServerSocket server_socket = new ServerSocket(9998);
			System.out.println("server socket created...");
			while (true) {
				socket = server_socket.accept();
				System.out.println("a socket accepted");
				try {
					// A client that sends no line within 5 seconds is dropped, so it cannot hold
					// up the clients behind it.
					socket.setSoTimeout(5000);
					out = new PrintWriter(socket.getOutputStream());
					in = new BufferedReader(new InputStreamReader(socket
							.getInputStream()));
					//执行查询的过程
					inString = in.readLine();
					//检查合适开始查询
					if (inString != null && inString.length() > 0) {
						// The same list is reused for every connection, so it is cleared first.
						// Otherwise each reply would also carry earlier entries.
						list.clear();
						// The first character selects the pattern. An unknown type or a line that
						// does not match gets no reply.
						queryType = inString.substring(0, 1);
						if (queryType.equals("A")) {
							groups = RegexUtil.parser(inString, REAL_TIME);
							if (groups != null && groups.length >= 1) {
								queryKey = groups[0];
								// The reply is what getRealTimeById read: train code, real and
								// expected arrival, e.g. "t2#14:30#14:20". With no row getArrive
								// throws, so the client gets no reply.
								detail = query.getRealTimeById(queryKey);
								out.println(new StringBuffer().append(detail.getId())
										.append("#").append(detail.getRealArrive()).append("#")
										.append(detail.getArrive()).toString());
								out.flush();
							}
						} else if (queryType.equals("B")) {
							groups = RegexUtil.parser(inString, TICKET_COUNT);
							if (groups != null && groups.length >= 2) {
								queryKey = groups[0];
								queryKey2 = groups[1];
								// The entry is what getTicketById read: train and the five seat
								// counts, sent through List.toString as "[t2#1#2#3#4#5]".
								detail = query.getTicketById(queryKey, queryKey2);
								list.add(new StringBuffer().append(detail.getId()).append("#")
										.append(detail.getseatleft()).append("#").append(detail.getsoftseatleft())
										.append("#").append(detail.getbedleft()).append("#").append(detail.getsoftbedleft())
										.append("#").append(detail.getnoseatleft()).toString());
								out.println(list);
								out.flush();
							}
						} else if (queryType.equals("C")) {
							groups = RegexUtil.parser(inString, TICKET_PRICE);
							if (groups != null && groups.length >= 3) {
								queryKey = groups[0];
								queryKey2 = groups[1];
								queryKey3 = groups[2];
								// One entry per row getPrice returns (from#to#seat#price), e.g.
								// "[S1#S2#硬座#50]"; without the stored procedure it is "[]".
								List prices = query.getPrice(queryKey, queryKey3, queryKey2);
								for (int i = 0; i < prices.size(); i++) {
									detail = (TrainInfoDetail) prices.get(i);
									list.add(new StringBuffer().append(detail.getFrom_station()).append("#")
											.append(detail.getTo_station()).append("#").append(detail.getSeat())
											.append("#").append(detail.getPrice()).toString());
								}
								out.println(list);
								out.flush();
							}
						}
						out.close();
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The socket is closed even after a failed request, so one bad client does not
					// end the loop.
					try {
						socket.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
