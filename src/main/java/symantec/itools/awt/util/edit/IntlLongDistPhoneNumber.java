package symantec.itools.awt.util.edit;

/**
 * A field for an international telephone number with its country and city codes.
 */
public class IntlLongDistPhoneNumber extends MaskedTextField
{
	public IntlLongDistPhoneNumber()
	{
		super("+999 999 999-9999");
	}
}
