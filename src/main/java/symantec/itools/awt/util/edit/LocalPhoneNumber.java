package symantec.itools.awt.util.edit;

/**
 * A field for a local telephone number.
 */
public class LocalPhoneNumber extends MaskedTextField
{
	public LocalPhoneNumber()
	{
		super("999-9999");
	}
}
