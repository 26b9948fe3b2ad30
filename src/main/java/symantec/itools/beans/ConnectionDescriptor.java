package symantec.itools.beans;

/**
 * Describes one connection a visual builder can make to a bean: an
 * "input" (a call that sets something) or an "output" (an expression that
 * reads something), with its argument type, return type, the code template
 * (%name% stands for the bean, %arg% for the argument) and a description.
 */
public class ConnectionDescriptor
{
	protected String type;
	protected String args;
	protected String returns;
	protected String code;
	protected String description;

	public ConnectionDescriptor(String type, String args, String returns, String code, String description)
	{
		this.type = type;
		this.args = args;
		this.returns = returns;
		this.code = code;
		this.description = description;
	}

	public String getCode()
	{
		return code;
	}
}
