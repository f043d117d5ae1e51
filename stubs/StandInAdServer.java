/*
 * A stand-in for the ad server, not the real one: a plain JDK HTTP server on loopback for the
 * tests and the example. It serves the ads of a text file (one JSON ad a line) in turn to
 * requests whose adchannel the ad's adchannel contains, and prints one line per request.
 * Run alone: java stubs/StandInAdServer.java PORT ADS-FILE
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public class StandInAdServer implements HttpHandler
{
	static final Pattern CHANNEL=Pattern.compile("\"adchannel\"\\s*:\\s*\"([^\"]*)\"");
	// Seconds until the library asks again.
	static final int NEXT_MESSAGE_CHECK=30;

	final HttpServer server;
	final List<String> ads;
	public final String host;
	// The fields of every request, in order.
	public final List<Map<String, String>> requests=new CopyOnWriteArrayList<>();
	int next;
	int messageid;

	public StandInAdServer(int port, Path adsFile) throws IOException
	{
		ads=Files.readAllLines(adsFile).stream().filter(line -> !line.isBlank()).toList();
		server=HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		host="http://"+server.getAddress().getHostString()+":"+server.getAddress().getPort()+"/";
		server.start();
		System.out.println("stand-in ad server at "+host+" with "+ads.size()+" ads");
	}

	public void stop()
	{
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		Map<String, String> fields=new LinkedHashMap<>();
		for(String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
		{
			String[] nameValue=pair.split("=", 2);
			fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), nameValue.length>1?URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8):"");
		}
		String action=fields.get("action");
		System.out.println("stand-in ad server: "+action+" "+fields);
		requests.add(fields);
		String reply="{}";
		if("install".equals(action))
		{
			reply=withKeys("{");
		}
		else if("getmessage".equals(action)||"getdemomessage".equals(action))
		{
			reply=nextAd(fields.get("adchannel"));
		}
		byte[] body=reply.getBytes(StandardCharsets.UTF_8);
		String accept=exchange.getRequestHeaders().getFirst("Accept-Encoding");
		if(accept!=null&&accept.contains("gzip"))
		{
			ByteArrayOutputStream zipped=new ByteArrayOutputStream();
			try(GZIPOutputStream out=new GZIPOutputStream(zipped))
			{
				out.write(body);
			}
			body=zipped.toByteArray();
			exchange.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/**
	 * The next ad, in turn, whose adchannel contains the one asked for; with none, only the keys.
	 */
	synchronized String nextAd(String channel)
	{
		for(int i=0; i<ads.size()&&channel!=null; i++)
		{
			String ad=ads.get((next+i)%ads.size());
			Matcher matcher=CHANNEL.matcher(ad);
			if(matcher.find()&&matcher.group(1).contains(channel))
			{
				next=(next+i+1)%ads.size();
				return withKeys(ad.substring(0, ad.lastIndexOf('}'))+",\"messageid\":\""+(++messageid)+"\",");
			}
		}
		return withKeys("{");
	}

	String withKeys(String start)
	{
		return start+"\"nextmessagecheck\":"+NEXT_MESSAGE_CHECK+",\"host\":\""+host+"\"}";
	}

	public static void main(String[] args) throws IOException
	{
		new StandInAdServer(Integer.parseInt(args[0]), Path.of(args[1]));
	}
}
