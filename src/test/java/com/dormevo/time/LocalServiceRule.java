package com.dormevo.time;

import app.format.ServiceAddress;

import com.sun.net.httpserver.HttpServer;

import localservice.LocalServices;

import org.junit.rules.ExternalResource;

/** Runs each test against the local stand-in of the maker's services, the app pointed at it. */
public class LocalServiceRule extends ExternalResource {

	private HttpServer server;

	@Override
	protected void before() throws Exception {
		server = LocalServices.start(0);
		System.setProperty(ServiceAddress.PROPERTY, LocalServices.url(server));
	}

	@Override
	protected void after() {
		System.clearProperty(ServiceAddress.PROPERTY);
		server.stop(0);
	}
}
