package symantec.itools.awt.util.edit;

/**
 * A field for a US long distance telephone number with its area code.
 */
public class USLongDistPhoneNumber extends MaskedTextField
{
	public USLongDistPhoneNumber()
	{
		super("(999) 999-9999");
	}
}
