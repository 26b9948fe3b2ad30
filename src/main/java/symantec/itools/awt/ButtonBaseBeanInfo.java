/*
 * Describes the ButtonBase component to JavaBeans introspection by loading that class by name into
 * a static field and building descriptors against it. Introspector or a builder tool calls
 * getBeanDescriptor, getMethodDescriptors and getPropertyDescriptors, and getAdditionalBeanInfo
 * supplies the superclass's BeanInfo so that inherited features are merged in. Each getter or
 * setter descriptor carries a CONNECTIONS vector of ConnectionDescriptor entries, whose code
 * templates use %name% for the receiver and %arg% for the passed value. Reflection failures are
 * rethrown as Error, so a missing method or property fails the whole call rather than giving a
 * partial list. Class lookups share lazily filled static Class fields.
 */
package symantec.itools.awt;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.SymantecBeanDescriptor;

/**
 * Extends SimpleBeanInfo, whose defaults return null for anything not overridden here, such as
 * icons, event sets and the default property index.
 */
public class ButtonBaseBeanInfo extends SimpleBeanInfo {
	/**
	 * Resolved once during class initialization. Static fields initialize in textual order, and
	 * buttonBaseClass is declared further down with no initializer, so it is still null here.
	 * classForName therefore runs, and its result is also stored in buttonBaseClass. If ButtonBase
	 * cannot be loaded, the NoClassDefFoundError escapes class initialization and this BeanInfo
	 * cannot be used.
	 */
	private static final Class beanClass = (ButtonBaseBeanInfo.buttonBaseClass != null ? ButtonBaseBeanInfo.buttonBaseClass : (ButtonBaseBeanInfo.buttonBaseClass = classForName("symantec.itools.awt.ButtonBase")));

    /**
     * Returns a one-element array so that the features ButtonBase inherits are reported alongside
     * those declared in this class.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
		try {
			BeanInfo[] bi = new BeanInfo[1];
			// The superclass is taken from the loaded ButtonBase class at run time, so it follows
			// whatever ButtonBase extends without naming that class here.
			bi[0] = Introspector. getBeanInfo(beanClass.getSuperclass());
			return(bi);		}
		catch(IntrospectionException e) {
			// IntrospectionException is checked, and an overriding method cannot add it to its
			// throws clause, so it becomes an unchecked Error. Only its message text is carried
			// over.
			throw new Error(e.toString());
		}
	}
    
    public BeanDescriptor getBeanDescriptor() {
		// A new descriptor is built on every call; nothing is kept between calls.
		SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass );
		return(bd);
	}
    
    public MethodDescriptor[] getMethodDescriptors() {
		// Collects descriptors in insertion order. The returned array keeps that order, with
		// getBevelHeight first and getButtonColor last, 20 entries in all.
		final Vector md = new Vector();
		{
			try {
				Class[] args;
				// Class.getMethod treats a null parameter array like an empty one, so this selects
				// the no-argument overload.
				args = null;
				// getMethod finds only public methods, including inherited ones. A
				// NoSuchMethodException lands in the catch below.
				MethodDescriptor getBevelHeight = new MethodDescriptor(beanClass .getMethod("getBevelHeight", args ));
				Vector connections = new Vector();
				// Arguments are the direction, a type name, an empty string, a code template and a
				// label. Output templates are expressions whose value is read, while the input
				// templates further down are statements ending in a semicolon.
				ConnectionDescriptor connection = new ConnectionDescriptor("output", "int", "", "%name%.getBevelHeight()", "Get the Height of the Button Bevel");
				connections.addElement(connection);
				// The vector is attached as a named attribute, so any consumer must read it back
				// with the same CONNECTIONS key.
				getBevelHeight.setValue("CONNECTIONS", connections);
				md.addElement(getBevelHeight );
			}
			catch(Exception e) {
				// The method name is prefixed so the Error shows which lookup failed. Any failure
				// ends the whole method, so callers never receive a partial array.
				throw new Error("getBevelHeight:: " + e.toString());			}		}
			{
				try {
					Class[] args;
					args = null;
					MethodDescriptor isShowURLStatus = new MethodDescriptor(beanClass .getMethod("isShowURLStatus", args ));
					Vector connections = new Vector();
					// Two output forms are offered, the flag and its negation: if
					// isShowURLStatus() returns false, the second template yields true.
					ConnectionDescriptor connection = new ConnectionDescriptor("output", "boolean", "", "%name%.isShowURLStatus()", "Is Show Link URL Status");
					connections.addElement(connection);
					connection = new ConnectionDescriptor("output", "boolean", "", "!%name%.isShowURLStatus()", "Is Not Show Link URL Status");
					connections.addElement(connection);
					isShowURLStatus.setValue("CONNECTIONS", connections);
					md.addElement(isShowURLStatus );
				}
				catch(Exception e) {
					throw new Error("isShowURLStatus:: " + e.toString());			}		}
				{
					try {
						Class[] args;
						args = new Class[1];
						// java.net.URL is loaded on first use and kept in urlClass, so later calls
						// skip the lookup by name.
						args[0] = urlClass != null ? urlClass : (urlClass = classForName("java.net.URL"));
						MethodDescriptor setLinkURL = new MethodDescriptor(beanClass .getMethod("setLinkURL", args ));
						Vector connections = new Vector();
						// A RelativeURL source is adapted by wrapping %arg% in RelativeURL.getURL
						// before the setter sees it, while the next entry passes a URL straight
						// through. Both forms target the same single-URL setter.
						ConnectionDescriptor connection = new ConnectionDescriptor("input", "RelativeURL", "", "%name%.setLinkURL(symantec.itools.net.RelativeURL.getURL(%arg%));", "Set the HTML Link Relative URL");
						connections.addElement(connection);
						connection = new ConnectionDescriptor("input", "URL", "", "%name%.setLinkURL(%arg%);", "Set the HTML Link URL");
						connections.addElement(connection);
						setLinkURL.setValue("CONNECTIONS", connections);
						md.addElement(setLinkURL );
					}
					catch(Exception e) {
						throw new Error("setLinkURL:: " + e.toString());			}		}
					{
						try {
							Class[] args;
							args = null;
							// Same shape as getBevelHeight: one int output that reads the current
							// value.
							MethodDescriptor getNotifyDelay = new MethodDescriptor(beanClass .getMethod("getNotifyDelay", args ));
							Vector connections = new Vector();
							ConnectionDescriptor connection = new ConnectionDescriptor("output", "int", "", "%name%.getNotifyDelay()", "Get the Notify Delay");
							connections.addElement(connection);
							getNotifyDelay.setValue("CONNECTIONS", connections);
							md.addElement(getNotifyDelay );
						}
						catch(Exception e) {
							throw new Error("getNotifyDelay:: " + e.toString());			}		}
						{
							try {
								Class[] args;
								args = new Class[1];
								// Integer.TYPE is the primitive int class, so only
								// setBevelHeight(int) matches, not an Integer overload.
								args[0] = Integer.TYPE;
								MethodDescriptor setBevelHeight = new MethodDescriptor(beanClass .getMethod("setBevelHeight", args ));
								Vector connections = new Vector();
								ConnectionDescriptor connection = new ConnectionDescriptor("input", "int", "", "%name%.setBevelHeight(%arg%);", "Set the Height of the Button Bevel");
								connections.addElement(connection);
								setBevelHeight.setValue("CONNECTIONS", connections);
								md.addElement(setBevelHeight );
							}
							catch(Exception e) {
								throw new Error("setBevelHeight:: " + e.toString());			}		}
							{
								try {
									Class[] args;
									args = new Class[1];
									args[0] = Integer.TYPE;
									// Also an int setter, so it is looked up with the same
									// primitive parameter type as setBevelHeight.
									MethodDescriptor setNotifyDelay = new MethodDescriptor(beanClass .getMethod("setNotifyDelay", args ));
									Vector connections = new Vector();
									ConnectionDescriptor connection = new ConnectionDescriptor("input", "int", "", "%name%.setNotifyDelay(%arg%);", "Set the Notify Delay");
									connections.addElement(connection);
									setNotifyDelay.setValue("CONNECTIONS", connections);
									md.addElement(setNotifyDelay );
								}
								catch(Exception e) {
									throw new Error("setNotifyDelay:: " + e.toString());			}		}
								{
									try {
										Class[] args;
										args = null;
										MethodDescriptor isShowFocus = new MethodDescriptor(beanClass .getMethod("isShowFocus", args ));
										Vector connections = new Vector();
										ConnectionDescriptor connection = new ConnectionDescriptor("output", "boolean", "", "%name%.isShowFocus()", "Get the Button Focus Border Flag");
										connections.addElement(connection);
										isShowFocus.setValue("CONNECTIONS", connections);
										md.addElement(isShowFocus );
									}
									catch(Exception e) {
										throw new Error("isShowFocus:: " + e.toString());			}		}
									{
										try {
											Class[] args;
											args = new Class[1];
											// Boolean.TYPE selects setUseOffset(boolean); a
											// setUseOffset(Boolean) method would not match.
											args[0] = Boolean.TYPE;
											MethodDescriptor setUseOffset = new MethodDescriptor(beanClass .getMethod("setUseOffset", args ));
											Vector connections = new Vector();
											// Four inputs share one setter. The three void entries
											// need no argument and supply true, false or the
											// negation of isUseOffset(). The last entry forwards a
											// boolean %arg%. The toggle template depends on
											// isUseOffset, which is also looked up further down.
											ConnectionDescriptor connection = new ConnectionDescriptor("input", "void", "", "%name%.setUseOffset(true);", "Use Offset");
											connections.addElement(connection);
											connection = new ConnectionDescriptor("input", "void", "", "%name%.setUseOffset(false);", "Don\'t Use Offset");
											connections.addElement(connection);
											connection = new ConnectionDescriptor("input", "void", "", "%name%.setUseOffset(!%name%.isUseOffset());", "Toggle Use Offset");
											connections.addElement(connection);
											connection = new ConnectionDescriptor("input", "boolean", "", "%name%.setUseOffset(%arg%);", "Set Use Offset");
											connections.addElement(connection);
											setUseOffset.setValue("CONNECTIONS", connections);
											md.addElement(setUseOffset );
										}
										catch(Exception e) {
											throw new Error("setUseOffset:: " + e.toString());			}		}
										{
											try {
												Class[] args;
												args = null;
												// Uses the same pair of plain and negated boolean
												// outputs as isShowURLStatus.
												MethodDescriptor isNotifyWhilePressed = new MethodDescriptor(beanClass .getMethod("isNotifyWhilePressed", args ));
												Vector connections = new Vector();
												ConnectionDescriptor connection = new ConnectionDescriptor("output", "boolean", "", "%name%.isNotifyWhilePressed()", "Is Notify While Pressed");
												connections.addElement(connection);
												connection = new ConnectionDescriptor("output", "boolean", "", "!%name%.isNotifyWhilePressed()", "Is Not Notify While Pressed");
												connections.addElement(connection);
												isNotifyWhilePressed.setValue("CONNECTIONS", connections);
												md.addElement(isNotifyWhilePressed );
											}
											catch(Exception e) {
												throw new Error("isNotifyWhilePressed:: " + e.toString());			}		}
											{
												try {
													Class[] args;
													args = null;
													// The output type is named URL, the same name used
													// by the direct input form of setLinkURL, so a read
													// value can feed that setter.
													MethodDescriptor getLinkURL = new MethodDescriptor(beanClass .getMethod("getLinkURL", args ));
													Vector connections = new Vector();
													ConnectionDescriptor connection = new ConnectionDescriptor("output", "URL", "", "%name%.getLinkURL()", "Get the HTML Link URL");
													connections.addElement(connection);
													getLinkURL.setValue("CONNECTIONS", connections);
													md.addElement(getLinkURL );
												}
												catch(Exception e) {
													throw new Error("getLinkURL:: " + e.toString());			}		}
												{
													try {
														Class[] args;
														args = null;
														MethodDescriptor getBorderColor = new MethodDescriptor(beanClass .getMethod("getBorderColor", args ));
														Vector connections = new Vector();
														ConnectionDescriptor connection = new ConnectionDescriptor("output", "Color", "", "%name%.getBorderColor()", "Get the Border Color");
														connections.addElement(connection);
														getBorderColor.setValue("CONNECTIONS", connections);
														md.addElement(getBorderColor );
													}
													catch(Exception e) {
														throw new Error("getBorderColor:: " + e.toString());			}		}
													{
														try {
															Class[] args;
															args = new Class[1];
															// colorClass is shared with the setButtonColor
															// lookup, so whichever of the two runs first loads
															// java.awt.Color and the other reuses it.
															args[0] = colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color"));
															MethodDescriptor setBorderColor = new MethodDescriptor(beanClass .getMethod("setBorderColor", args ));
															Vector connections = new Vector();
															ConnectionDescriptor connection = new ConnectionDescriptor("input", "Color", "", "%name%.setBorderColor(%arg%);", "Set the Border Color");
															connections.addElement(connection);
															setBorderColor.setValue("CONNECTIONS", connections);
															md.addElement(setBorderColor );
														}
														catch(Exception e) {
															throw new Error("setBorderColor:: " + e.toString());			}		}
														{
															try {
																Class[] args;
																args = new Class[1];
																// java.lang.String is cached in stringClass. Only
																// this lookup needs it, so it is filled on the first
																// call to this method.
																args[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
																MethodDescriptor setFrame = new MethodDescriptor(beanClass .getMethod("setFrame", args ));
																Vector connections = new Vector();
																ConnectionDescriptor connection = new ConnectionDescriptor("input", "String", "", "%name%.setFrame(%arg%);", "Set the HTML Link Frame Name");
																connections.addElement(connection);
																setFrame.setValue("CONNECTIONS", connections);
																md.addElement(setFrame );
															}
															catch(Exception e) {
																throw new Error("setFrame:: " + e.toString());			}		}
															{
																try {
																	Class[] args;
																	args = new Class[1];
																	args[0] = Boolean.TYPE;
																	MethodDescriptor setShowFocus = new MethodDescriptor(beanClass .getMethod("setShowFocus", args ));
																	Vector connections = new Vector();
																	ConnectionDescriptor connection = new ConnectionDescriptor("input", "boolean", "", "%name%.setShowFocus(%arg%);", "Set the Button Focus Border Flag");
																	connections.addElement(connection);
																	// Unlike setUseOffset, only the argument form and a
																	// toggle are offered, with no fixed true or false
																	// entries.
																	connection = new ConnectionDescriptor("input", "void", "", "%name%.setShowFocus(!%name%.isShowFocus());", "Toggle the Button Focus Border Flag");
																	connections.addElement(connection);
																	setShowFocus.setValue("CONNECTIONS", connections);
																	md.addElement(setShowFocus );
																}
																catch(Exception e) {
																	throw new Error("setShowFocus:: " + e.toString());			}		}
																{
																	try {
																		Class[] args;
																		args = new Class[1];
																		args[0] = Boolean.TYPE;
																		MethodDescriptor setShowURLStatus = new MethodDescriptor(beanClass .getMethod("setShowURLStatus", args ));
																		Vector connections = new Vector();
																		// Follows the four-entry pattern of setUseOffset:
																		// fixed true, fixed false, a toggle through
																		// isShowURLStatus(), then a boolean argument.
																		ConnectionDescriptor connection = new ConnectionDescriptor("input", "void", "", "%name%.setShowURLStatus(true);", "Show Link URL Status");
																		connections.addElement(connection);
																		connection = new ConnectionDescriptor("input", "void", "", "%name%.setShowURLStatus(false);", "Don\'t Show Link URL Status");
																		connections.addElement(connection);
																		connection = new ConnectionDescriptor("input", "void", "", "%name%.setShowURLStatus(!%name%.isShowURLStatus());", "Toggle Show Link URL Status");
																		connections.addElement(connection);
																		connection = new ConnectionDescriptor("input", "boolean", "", "%name%.setShowURLStatus(%arg%);", "Set Show Link URL Status");
																		connections.addElement(connection);
																		setShowURLStatus.setValue("CONNECTIONS", connections);
																		md.addElement(setShowURLStatus );
																	}
																	catch(Exception e) {
																		throw new Error("setShowURLStatus:: " + e.toString());			}		}
																	{
																		try {
																			Class[] args;
																			args = new Class[1];
																			// Reads the cache filled by the setBorderColor block
																			// above, so java.awt.Color is not looked up twice in
																			// one call.
																			args[0] = colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color"));
																			MethodDescriptor setButtonColor = new MethodDescriptor(beanClass .getMethod("setButtonColor", args ));
																			Vector connections = new Vector();
																			ConnectionDescriptor connection = new ConnectionDescriptor("input", "Color", "", "%name%.setButtonColor(%arg%);", "Set the Button Color");
																			connections.addElement(connection);
																			setButtonColor.setValue("CONNECTIONS", connections);
																			md.addElement(setButtonColor );
																		}
																		catch(Exception e) {
																			throw new Error("setButtonColor:: " + e.toString());			}		}
																		{
																			try {
																				Class[] args;
																				args = null;
																				MethodDescriptor isUseOffset = new MethodDescriptor(beanClass .getMethod("isUseOffset", args ));
																				Vector connections = new Vector();
																				ConnectionDescriptor connection = new ConnectionDescriptor("output", "boolean", "", "%name%.isUseOffset()", "Is Use Offset");
																				connections.addElement(connection);
																				connection = new ConnectionDescriptor("output", "boolean", "", "!%name%.isUseOffset()", "Is Not Use Offset");
																				connections.addElement(connection);
																				isUseOffset.setValue("CONNECTIONS", connections);
																				md.addElement(isUseOffset );
																			}
																			catch(Exception e) {
																				throw new Error("isUseOffset:: " + e.toString());			}		}
																			{
																				try {
																					Class[] args;
																					args = new Class[1];
																					args[0] = Boolean.TYPE;
																					// Same four-entry pattern again. The toggle reads
																					// isNotifyWhilePressed(), which was looked up
																					// earlier in this method.
																					MethodDescriptor setNotifyWhilePressed = new MethodDescriptor(beanClass .getMethod("setNotifyWhilePressed", args ));
																					Vector connections = new Vector();
																					ConnectionDescriptor connection = new ConnectionDescriptor("input", "void", "", "%name%.setNotifyWhilePressed(true);", "Notify While Pressed");
																					connections.addElement(connection);
																					connection = new ConnectionDescriptor("input", "void", "", "%name%.setNotifyWhilePressed(false);", "Don\'t Notify While Pressed");
																					connections.addElement(connection);
																					connection = new ConnectionDescriptor("input", "void", "", "%name%.setNotifyWhilePressed(!%name%.isNotifyWhilePressed());", "Toggle Notify While Pressed");
																					connections.addElement(connection);
																					connection = new ConnectionDescriptor("input", "boolean", "", "%name%.setNotifyWhilePressed(%arg%);", "Set Notify While Pressed");
																					connections.addElement(connection);
																					setNotifyWhilePressed.setValue("CONNECTIONS", connections);
																					md.addElement(setNotifyWhilePressed );
																				}
																				catch(Exception e) {
																					throw new Error("setNotifyWhilePressed:: " + e.toString());			}		}
																				{
																					try {
																						Class[] args;
																						args = null;
																						MethodDescriptor getFrame = new MethodDescriptor(beanClass .getMethod("getFrame", args ));
																						Vector connections = new Vector();
																						ConnectionDescriptor connection = new ConnectionDescriptor("output", "String", "", "%name%.getFrame()", "Get the HTML Link Frame Name");
																						connections.addElement(connection);
																						getFrame.setValue("CONNECTIONS", connections);
																						md.addElement(getFrame );
																					}
																					catch(Exception e) {
																						throw new Error("getFrame:: " + e.toString());			}		}
																					{
																						try {
																							Class[] args;
																							args = null;
																							MethodDescriptor getButtonColor = new MethodDescriptor(beanClass .getMethod("getButtonColor", args ));
																							Vector connections = new Vector();
																							ConnectionDescriptor connection = new ConnectionDescriptor("output", "Color", "", "%name%.getButtonColor()", "Get the Button Color");
																							connections.addElement(connection);
																							getButtonColor.setValue("CONNECTIONS", connections);
																							md.addElement(getButtonColor );
																						}
																						catch(Exception e) {
																							throw new Error("getButtonColor:: " + e.toString());			}		}
																						// copyInto needs an array at least as large as the
																						// vector. Sizing it to md.size() gives an exact fit
																						// with no trailing nulls.
																						MethodDescriptor[] rv = new MethodDescriptor[md.size()];
																						md.copyInto(rv);
																						return(rv);																	}
																					/**
																					 * Each PropertyDescriptor(name, class) constructor
																					 * finds accessors by capitalising the name: is<Name>
																					 * or get<Name>, plus set<Name>. If either is missing
																					 * it throws IntrospectionException, which is caught
																					 * below. For example, useOffset resolves to
																					 * isUseOffset and setUseOffset, and bevelHeight to
																					 * getBevelHeight and setBevelHeight.
																					 */
																					public PropertyDescriptor[] getPropertyDescriptors() {
																						try {
																							final PropertyDescriptor bevelHeight = new PropertyDescriptor("bevelHeight", beanClass );
																							// Every property here is marked bound and
																							// constrained. The descriptor only records these
																							// flags, which tell tools to expect change and veto
																							// events from the bean.
																							bevelHeight.setBound (true);
																							bevelHeight.setConstrained(true);
																							// The display name is what a property sheet shows;
																							// the programmatic name passed to the constructor
																							// stays bevelHeight.
																							bevelHeight.setDisplayName ("Bevel Height");
																							final PropertyDescriptor notifyDelay = new PropertyDescriptor("notifyDelay", beanClass );
																							notifyDelay.setBound (true);
																							notifyDelay.setConstrained(true);
																							notifyDelay.setDisplayName ("Notify Delay");
																							final PropertyDescriptor notifyWhilePressed = new PropertyDescriptor("notifyWhilePressed", beanClass );
																							notifyWhilePressed.setBound (true);
																							notifyWhilePressed.setConstrained(true);
																							notifyWhilePressed.setDisplayName ("Notify While Pressed");
																							final PropertyDescriptor showFocus = new PropertyDescriptor("showFocus", beanClass );
																							showFocus.setBound (true);
																							showFocus.setConstrained(true);
																							showFocus.setDisplayName ("Show Focus");
																							final PropertyDescriptor useOffset = new PropertyDescriptor("useOffset", beanClass );
																							useOffset.setBound (true);
																							useOffset.setConstrained(true);
																							useOffset.setDisplayName ("Use Offset");
																							final PropertyDescriptor showURLStatus = new PropertyDescriptor("showURLStatus", beanClass );
																							showURLStatus.setBound (true);
																							showURLStatus.setConstrained(true);
																							showURLStatus.setDisplayName ("Show Link URL Status");
																							final PropertyDescriptor buttonColor = new PropertyDescriptor("buttonColor", beanClass );
																							buttonColor.setBound (true);
																							buttonColor.setConstrained(true);
																							buttonColor.setDisplayName ("Button Color");
																							final PropertyDescriptor borderColor = new PropertyDescriptor("borderColor", beanClass );
																							borderColor.setBound (true);
																							borderColor.setConstrained(true);
																							borderColor.setDisplayName ("Border Color");
																							final PropertyDescriptor linkURL = new PropertyDescriptor("linkURL", beanClass );
																							linkURL.setBound (true);
																							linkURL.setConstrained(true);
																							linkURL.setDisplayName ("HTML Link URL");
																							// Only linkURL gets a URLFILTER attribute, a text
																							// value stored under that key for an editor that
																							// reads it.
																							linkURL.setValue ("URLFILTER", "HTML Files(*.html;*.htm)");
																							final PropertyDescriptor frame = new PropertyDescriptor("frame", beanClass );
																							frame.setBound (true);
																							frame.setConstrained(true);
																							frame.setDisplayName ("Frame Name");
																							// Ten properties in a fixed order, matching the
																							// declarations above. The trailing comma in the
																							// initializer adds no element.
																							final PropertyDescriptor rv[] = {
																								bevelHeight, notifyDelay, notifyWhilePressed, showFocus, useOffset, showURLStatus, buttonColor, borderColor, linkURL, frame, 								 };
																							return(rv);																		}
																						catch(IntrospectionException e) {
																							// As in getAdditionalBeanInfo, the checked exception
																							// becomes an Error with only its message, so one bad
																							// property fails the whole list.
																							throw new Error(e.toString());																	}															}
																						// Loads a class by name, turning a missing class into NoClassDefFoundError
																						static Class classForName(String className) {
																							try {
																								return( Class.forName(className) );
																							} catch(ClassNotFoundException e) {
																								// Turning the checked exception into an Error lets
																								// callers, including the static initializer of
																								// beanClass, use this without a try block. Only the
																								// message is kept.
																								throw new NoClassDefFoundError(e.getMessage()   );
																							}															}
																						/**
																						 * Filled during class initialization by the
																						 * beanClass initializer and read there as its cache.
																						 */
																						static Class buttonBaseClass;
																						/**
																						 * This field and the two below stay null until the
																						 * first getMethodDescriptors call that needs them;
																						 * each is then reused by later calls.
																						 */
																						static Class urlClass;
																						static Class colorClass;
																						static Class stringClass;
																					}
