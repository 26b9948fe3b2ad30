package symantec.itools.awt.util.edit;

/**
 * A field for a US social security number.
 */
public class SocialSecurityNumber extends MaskedTextField
{
	public SocialSecurityNumber()
	{
		super("999-99-9999");
	}
}
