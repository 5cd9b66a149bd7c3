/*
 * Drives the c2dm module from Rhino script inside a Robolectric app. Each test enters a Context
 * and gets a fresh scope holding c2dm from ZenwegoStart.newScope, then runs script. After that,
 * ZenwegoStart.answer lets the PushService handle the started service intents and delivers its
 * broadcasts to the receiver. register() installs callbacks that push strings onto a script array
 * named answers, so tests read back which callbacks ran and in what order.
 */
package com.bralanex.c2dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import com.google.android.c2dm.PushService;
import com.qualator.zenwego.ZenwegoStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The c2dm module through script: register, registrationId, messages and unregister, on the module
 * object the start makes, answered by the push-service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class C2dmModuleTest
{
	/**
	 * A new test instance gets a new service, so registrations never carry over from one test to
	 * the next.
	 */
	private final PushService service = new PushService(RuntimeEnvironment.getApplication());
	private Context cx;
	private Scriptable scope;

	@Before
	public void enter()
	{
		cx = Context.enter();
		scope = ZenwegoStart.newScope(cx);
	}

	@After
	public void exit()
	{
		Context.exit();
	}

	private Object run(String script)
	{
		return cx.evaluateString(scope, script, "test", 1, null);
	}

	/**
	 * sender is pasted into the script unescaped, so it must not contain a single quote. Returns
	 * the module's id after the answers, or null when the service answered with an error.
	 */
	private String register(String sender)
	{
		run("var answers = []; c2dm.registerC2dm('" + sender + "', {"
				+ " success: function(e) { answers.push('id ' + e.registrationId); },"
				+ " error: function(e) { answers.push('error ' + e.error); },"
				+ " callback: function(e) { answers.push('message ' + e.text); } });");
		ZenwegoStart.answer(service);
		return ZenwegoStart.c2dm(scope).getRegistrationId();
	}

	@Test
	public void registerAnswersSuccessWithTheRegistrationId()
	{
		String id = register("sender@example.com");
		assertNotNull(id);
		// Only success has run, so the joined answers hold exactly one entry.
		assertEquals("id " + id, run("answers.join()"));
		assertEquals(id, run("c2dm.registrationId"));
	}

	@Test
	public void writingRegistrationIdStoresItAndFiresAChange()
	{
		// The write goes to the proxy's property map and logs a change under tag KrollProxy. It
		// does not touch the module's registrationId field, which no registration in this test
		// ever set.
		run("c2dm.registrationId = 'mine'");
		assertEquals("mine", ZenwegoStart.c2dm(scope).getProperty("registrationId"));
		assertTrue(ShadowLog.getLogsForTag("KrollProxy").stream().anyMatch(log -> log.msg.contains("registrationId = mine")));
		// reads still give the push service's id
		assertNull(run("c2dm.registrationId"));
	}

	@Test
	public void messageReachesTheCallback()
	{
		// answers[0] already holds the success entry, so the message lands at index 1; the second
		// answer() delivers the RECEIVE broadcast.
		service.send(register("sender@example.com"), Map.of("text", "hello"));
		ZenwegoStart.answer(service);
		assertEquals("message hello", run("answers[1]"));
	}

	@Test
	public void unregisterClearsTheRegistrationId()
	{
		register("sender@example.com");
		run("c2dm.unregister()");
		ZenwegoStart.answer(service);
		assertNull(run("c2dm.registrationId"));
	}

	@Test
	public void errorAnswerReachesErrorAndKeepsNoId()
	{
		// An empty sender makes the service answer INVALID_SENDER, so only the error callback runs
		// and no id is kept.
		assertNull(register(""));
		assertEquals("error INVALID_SENDER", run("answers.join()"));
	}

	@Test
	public void scriptErrors()
	{
		// One call checks the argument count for registerC2dm, the other a misspelled method name;
		// each must raise a script error with that message.
		RhinoException tooFew = assertThrows(RhinoException.class, () -> run("c2dm.registerC2dm('sender')"));
		assertTrue(tooFew.getMessage(), tooFew.getMessage().contains("Expected 2 but got 1"));
		EcmaError notFound = assertThrows(EcmaError.class, () -> run("c2dm.unregistex()"));
		assertTrue(notFound.getMessage(), notFound.getMessage().contains("Cannot find function unregistex"));
	}
}
