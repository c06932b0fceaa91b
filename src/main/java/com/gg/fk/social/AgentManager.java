/*
 * Holds the set of PlatformCallbacks plugins and fans host calls out to them. On the first init it
 * lists the XML files in an asset folder named by remote config, reads one class name from each,
 * and creates every listed class that implements PlatformCallbacks. An agent joins the list only
 * when its runOnInit callback runs. A second asset XML picks the default platform id. The
 * lifecycle methods forward to every agent in list order, and the other public methods find one
 * agent by platform id, often on the main thread via MainThread.post, then return results through
 * SocialBridge or the caller's Visitor.
 */
package com.gg.fk.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.gg.mfd.sdk.PlatformCallbacks;
import com.gg.u.social.SocialBridge;

import app.download.util.Logger;
import app.download.util.MainThread;
import app.config3.RemoteConfig;
import app.sdk.host.AdSdkManager;

import app.download.params.ParamBase;
import app.download.params.Visitor;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AgentManager {
	/**
	 * Static, so it is shared by every instance; loadAgentClassNames clears and refills it, and
	 * init walks it once.
	 */
	private static final List<String> agentClassNames = new ArrayList<String>();
	private static AgentManager instance = null;
	/**
	 * Filled only from the runOnInit callbacks in registerAgent, so an agent whose init never
	 * calls back is never added.
	 */
	private List<PlatformCallbacks> agents = new ArrayList<PlatformCallbacks>();
	/**
	 * Set before any loading starts, so a failed load is not retried by later init calls.
	 */
	private boolean inited = false;
	/**
	 * Platform id used by getDefaultAgent; it stays 0 until init sets a value from 1 to 4.
	 */
	private int defaultAgent = 0;


	/**
	 * Leaves the name list untouched on a null context. Otherwise it parses each asset whose name
	 * ends in the decoded suffix as XML and keeps the text of the first element with the decoded
	 * tag. Files without a root or without that tag are skipped. An I/O or parse error ends the
	 * whole scan but keeps the names already found. Any other throwable is logged and rethrown.
	 */
	private void loadAgentClassNames(Context context) {
		Logger.log(StringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 222));
		if (context == null) {
			return;
		}
		
		// Clearing first makes a repeated call replace the names rather than append duplicates.
		agentClassNames.clear();
		try {
			try {
				String pathInApk = RemoteConfig.sharedInstance().lookupValue(StringDecoder.decode(new byte[]{}, 216));
				String[] files = context.getAssets().list(pathInApk);
				if (files != null && files.length > 0) {
					for (String fileName : files) {
						Logger.log(StringDecoder.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 102) + fileName);
						if (!fileName.endsWith(StringDecoder.decode(new byte[]{}, 32))) {
							continue;
						}
						// Asset path is the folder, a decoded separator, then the listed file
						// name.
						String inPath = pathInApk + StringDecoder.decode(new byte[]{}, 58) + fileName;
						InputStream in = context.getAssets().open(inPath);
						
						DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
						DocumentBuilder builder = factory.newDocumentBuilder();
						Document doc;
						// Try-with-resources on the existing stream closes it after parsing, even
						// when parse throws.
						try (in) {
							doc = builder.parse(in);
						}
						Element rootEl = doc.getDocumentElement();
						if (rootEl == null) {
							continue;
						}
						NodeList nodeList = rootEl.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 103));
						// item(0) gives null when no element matches, which the next check skips.
						Element agentEl = (Element) nodeList.item(0);
						if (agentEl == null) {
							continue;
						}
						agentClassNames.add(agentEl.getTextContent());
						Logger.log(StringDecoder2.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 202) + agentEl.getTextContent());
					}
				}
			} catch (IOException e) {
				// Because the catch sits outside the loop, one bad file stops the remaining files
				// from being read.
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		} catch (Throwable t) {
			Logger.log(StringDecoder2.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 114));
			throw t;
		}
		Logger.log(StringDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 117));
	}
	
	/**
	 * Loads the class through this class's loader and ignores any class that does not implement
	 * PlatformCallbacks. It creates the agent with its no-arg constructor and hands it the UI
	 * context plus a Runnable that adds it to the list. Any exception while loading or creating
	 * skips that class with no trace.
	 */
	private void registerAgent(final String className) {
		Logger.log(StringDecoder.decode(new byte[]{}, 186), StringDecoder2.decode(new byte[]{}, 126) + className);
		if (className == null) {
			return;
		}
		
		Class<PlatformCallbacks> superclass = PlatformCallbacks.class;
		Class agentClass = null;
		ClassLoader classLoader = AgentManager.class.getClassLoader();
		try {
			agentClass = classLoader.loadClass(className);
			if (!superclass.isAssignableFrom(agentClass)) {
				return;
			}
			
			final PlatformCallbacks agent = (PlatformCallbacks) agentClass.newInstance();
			Logger.log(StringDecoder.decode(new byte[]{}, 150), StringDecoder2.decode(new byte[]{}, 48));

			agent.runOnInit(AdSdkManager.sharedInstance().getContextForUi(), new Runnable() {
				@Override
				public void run() {
					Logger.log(StringDecoder.decode(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 54) + className);
				    // Runs whenever and on whatever thread the agent calls it, possibly after init
				    // has returned, so the list can grow later.
				    AgentManager.getAgents(AgentManager.this).add(agent);
				}
			});
		} catch (Exception cne) {
			// agents that cannot be loaded are skipped
		}		    
	}
	
	/**
	 * Created lazily on first call; the task and callback classes in this package reach agents
	 * through this instance.
	 */
	public static AgentManager getInstance() {
		if(instance == null) {
			instance = new AgentManager();
		}
		return instance;
	}
	
	/**
	 * Each lifecycle method forwards to every agent in registration order; before init the list is
	 * empty and nothing happens.
	 */
	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		for(PlatformCallbacks agent : agents) {
			agent.onActivityResult(activity, requestCode, resultCode, intent);
		}
	}
	
	public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
		for(PlatformCallbacks agent : agents) {
			agent.onActivityConfigChanged(activity, newConfig);
		}
	}
	
	public void activityOnCreate(Activity activity) {
		// Registering here first lets agents whose init calls back at once receive this onCreate;
		// agents that call back later miss it.
		init();
		for(PlatformCallbacks agent : agents) {
			agent.onCreate(activity);
		}
	}
	
	public void activityOnDestroy(Activity activity) {
		for(PlatformCallbacks agent : agents) {
			agent.onActivityDestroy(activity);
		}
	}
	
	public void activityOnNewIntent(Activity activity, Intent intent) {
		for(PlatformCallbacks agent : agents) {
			agent.onActivityNewIntent(activity, intent);
		}
	}

	public void activityOnPause(Activity activity) {
		for(PlatformCallbacks agent : agents) {
			agent.onActivityPause(activity);
		}
	}
	
	public void activityOnRestart(Activity activity) {
		for(PlatformCallbacks agent : agents) {
			agent.onActivityRestart(activity);
		}
	}
	
	public void activityOnResume(Activity activity) {
		for(PlatformCallbacks agent : agents) {
			agent.onActivityResume(activity);
		}
	}
	
	public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
		for(PlatformCallbacks agent : agents) {
			agent.onRestoreState(activity, outState);
		}
	}
	
	public void activityOnStop(Activity activity) {
		for(PlatformCallbacks agent : agents) {
			agent.onActivityStop(activity);
		}
	}
	
	public void activityonStart(Activity activity) {
		for(PlatformCallbacks agent : agents) {
			agent.onActivityStart(activity);
		}
	}
	
	/**
	 * The agent's permission result is copied into a new map for SocialBridge. With no matching
	 * agent, nothing runs and no result is reported.
	 */
	public void askPeopleForSomething(int requestCode, String[] permissions, String alertP, String alertN, int agentType) {
		PlatformCallbacks agent = AgentManager.getInstance().getAgent(agentType);
		if(agent != null) {
			agent.requestPermissions(requestCode, permissions, alertP, alertN, new Visitor() {

				@Override
				public void accept(ParamBase param) {
					HashMap<String, String> result = new HashMap<String, String>();
					param.fillMap(result);
					SocialBridge.onRequestPermissionsResult(result);
				}
			});
		}
	}
	
	/**
	 * Returns the manager's own list, so the registration Runnable can add to it directly.
	 */
	public static List getAgents(AgentManager agentManager) {
		return agentManager.agents;
	}
	
	/**
	 * Linear scan where the first match wins, so with duplicate ids the earliest registered agent
	 * shadows the later ones.
	 */
	public PlatformCallbacks getAgent(int type) {
		for (PlatformCallbacks agent : this.agents) {
			if(agent.getPlatformId() == type) {
				return agent;
			}
		}
		return null;
	}
	
	public PlatformCallbacks getDefaultAgent() {
		return getAgent(this.defaultAgent);
	}
	
	/**
	 * Copies the agent's data into a fresh map, or returns null when the agent or its data is
	 * missing; getUserInfo below follows the same pattern.
	 */
	public HashMap<String, String> getLoginResult(int type) {
		PlatformCallbacks agent = AgentManager.getInstance().getAgent(type);
		if(agent != null) {
			ParamBase param = agent.getAdData();
			if(param != null) {
				HashMap<String, String> map = new HashMap<String, String>();
				param.fillMap(map);
				return map;
			}
		}
		return null;
	}
	
	public HashMap<String, String> getUserInfo(int type) {
		PlatformCallbacks agent = AgentManager.getInstance().getAgent(type);
		if(agent != null) {
			ParamBase param = agent.getAdInfo();
			if(param != null) {
				HashMap<String, String> map = new HashMap<String, String>();
				param.fillMap(map);
				return map;
			}
		}
		return null;
	}

	public void init() {
		// The lock plus the flag ensure concurrent or repeated calls load and register agents only
		// once per instance.
		synchronized(this) {
			if (!this.inited) {
				this.inited = true;
				loadAgentClassNames(AdSdkManager.sharedInstance().getContextForUi());
				for(String clsName : agentClassNames) {
					registerAgent(clsName);
				}
					
				// 1 stays the default if the asset is missing or unreadable, or names an unknown
				// type.
				this.defaultAgent = 1;
				try {
					InputStream in = AdSdkManager.sharedInstance().getContextForUi().getAssets().open(StringDecoder.decode(new byte[]{}, 88));
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					DocumentBuilder builder = factory.newDocumentBuilder();
					Document doc;
					try (in) {
						doc = builder.parse(in);
					}
					Element rootEl = doc.getDocumentElement();
					if (rootEl == null) {
					} else {
						NodeList nodeList = rootEl.getElementsByTagName(StringDecoder.decode(new byte[]{}, 139));
						Element agentEl = (Element) nodeList.item(0);
						if (agentEl == null) {
						} else {			
							String agentType= agentEl.getTextContent();
							// Case-insensitive match against four decoded names mapped to ids 1
							// through 4; any other text keeps 1.
							if (agentType.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 150))) {
								this.defaultAgent = 1;
							} else if (agentType.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 78))) {
								this.defaultAgent = 2;
							} else if (agentType.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 30))) {
							    this.defaultAgent = 3;
							} else if (agentType.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 89))) {
							    this.defaultAgent = 4;
							}
						}
					}
				} catch (Exception e) {
					// keeps the default agent when the config cannot be read
				}
			}
		}
		
	}

	/**
	 * Runs on the main thread and needs a non-null map with the decoded key present. The agent id
	 * comes from Integer.parseInt on a map value, so a missing or non-numeric value throws inside
	 * the posted task. The agent's result is dropped by the empty Visitor.
	 */
	public void invite(final HashMap<String, String> param) {
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				if((param != null) && (param.get(StringDecoder.decode(new byte[]{}, 222)) != null)) {
					PlatformCallbacks agent = AgentManager.getInstance().getAgent(Integer.parseInt(param.get(StringDecoder2.decode(new byte[]{}, 235))));
					if(agent != null) {
						agent.setOptions(param, new Visitor() {
							@Override
							public void accept(ParamBase param) {
							}
						});
					}
				}
			}
		});
	}

	/**
	 * Runs on the calling thread and returns false when the map or agent is missing.
	 */
	public Boolean inviteEnable(HashMap<String, String> param) {
		if((param != null) && (param.get(StringDecoder2.decode(new byte[]{}, 101)) != null)) {
			PlatformCallbacks agent = AgentManager.getInstance().getAgent(Integer.parseInt(param.get(StringDecoder2.decode(new byte[]{}, 79))));
			if(agent != null) {
				return agent.isSplashDisabled();
			}
		}
		return Boolean.valueOf(false);
	}
	
	/**
	 * This check and the two after it return false when no agent has the given id.
	 */
	public boolean isInited(int type) {
		PlatformCallbacks agent = AgentManager.getInstance().getAgent(type);
		if(agent != null) {
			return agent.isReady();
		}
		return false;
	}
	
	public boolean isLogined(int type) {
		PlatformCallbacks agent = AgentManager.getInstance().getAgent(type);
		if (agent != null) {
			return agent.hasAd();
		}
		return false;
	}
	
	public boolean isSupportSocialAgent(int type) {
		PlatformCallbacks agent = AgentManager.getInstance().getAgent(type);
		if(agent != null) {
			return agent.isEnabled();
		}
		return false;
	}
	
	public void launchMiniProgram(int type, String placeId, String chnid) {
		PlatformCallbacks agent = AgentManager.getInstance().getAgent(type);
		if(agent != null) {
			agent.reportEvent(placeId, chnid);
		}
	}
	
	/**
	 * Only type 3 does anything. getPackageInfo throws when the decoded package is absent, which
	 * clears hasapp. If the package is present, it first tries an intent built from a decoded URI
	 * prefix plus placeId.
	 */
	public void launchPage(int type, String placeId, String chnid) {
		boolean hasapp = true;
		if(type == 3) {
			try {
				AdSdkManager.sharedInstance().getContextForUi().getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, 244), 0);
			} catch (Exception e) {
				hasapp = false;
			}
			
			Context context = AdSdkManager.sharedInstance().getContextForUi();
			if(hasapp) {
				try {
		         Intent in = new Intent(StringDecoder2.decode(new byte[]{}, 7), Uri.parse(StringDecoder.decode(new byte[]{}, 98)+placeId));
		         context.startActivity(in);
		         return;
				} catch (Exception e) {
					// falls back to the second address below
				}
			} 

			// Reached when the package is absent or the first intent failed. This startActivity is
			// not wrapped, so its exceptions reach the caller.
			Intent in = new Intent(StringDecoder.decode(new byte[]{}, 128), Uri.parse(StringDecoder2.decode(new byte[]{}, 254)+chnid));
			context.startActivity(in);
		
		}
	}

	/**
	 * Each login overload posts to the main thread; this one reports through LoginTask and
	 * LoginTaskCallback to SocialBridge.
	 */
	public void login(int type) {
		MainThread.post(new LoginTask(this, type)); 
	}
	
	public void login(int type, int event) {
		MainThread.post(new QueryTask(this, type, event));
	}

	/**
	 * The callback receives null when no agent matches, so callers must handle a null param.
	 */
	public void login(final int type, final Visitor callback) {
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				PlatformCallbacks agent = AgentManager.getInstance().getAgent(type);
				if(agent != null) {
					agent.showAd(callback);
				} else {
					callback.accept(null);
				}
			}
		});
	}
	
	public void logout(final int type) {
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				PlatformCallbacks agent = AgentManager.getInstance().getAgent(type);
				if((agent != null) ) {
					agent.release();
				}
			}
		});
	}
	
	public void openApplication(final int type) {
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				PlatformCallbacks agent = AgentManager.getInstance().getAgent(type);
				if(agent != null) {
					agent.clear();
				}
			}
		});
	}
	
	/**
	 * Always uses platform id 1, and passes null to the callback when that agent is absent.
	 */
	public void openWxCustomer(final String corpId, final String kfId, final Visitor callback) {
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				PlatformCallbacks agent = AgentManager.getInstance().getAgent(1);
				if(agent != null) {
					agent.sendCallback(corpId, kfId, callback);
				} else {
					callback.accept(null);
				}
			}
		});
	}
	
	public void setUserInfo(int userType, HashMap<String, String> param) {
		PlatformCallbacks agent = AgentManager.getInstance().getAgent(userType);
		if(agent != null) {
			agent.setExtras(param);
		}
	}
	
	/**
	 * Same map checks and parseInt behaviour as invite. The agent's result label is written to the
	 * log, and a null result is ignored.
	 */
	public void share(final HashMap<String, String> param) {
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				if((param != null) && (param.get(StringDecoder2.decode(new byte[]{}, 98)) != null)) {
					PlatformCallbacks agent = AgentManager.getInstance().getAgent(Integer.parseInt(param.get(StringDecoder.decode(new byte[]{}, 16))));
					if(agent != null) {
						agent.loadAd(param, new Visitor() {
							@Override
							public void accept(ParamBase param) {
								if(param != null) {
									String result = param.getLabel();
									Log.i(StringDecoder2.decode(new byte[]{}, 215), result);
								}
							}
						});
					}
				}
			}
		});
	}
	
	/**
	 * UpdateUserInfoTask chooses the call by delay: zero loads right away, anything else passes
	 * the delay on.
	 */
	public void updateUserInfo(int type, int delay) {
		MainThread.post(new UpdateUserInfoTask(this, type, delay));
	}

	public void updateUserInfo(final int type, final Visitor callback) {
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				PlatformCallbacks agent = AgentManager.getInstance().getAgent(type);
				if(agent != null) {
					agent.loadSplash(callback);
				} else {
					callback.accept(null);
				}
			}
		});
	}
}
