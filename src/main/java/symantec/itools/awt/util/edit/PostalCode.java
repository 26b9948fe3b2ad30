package symantec.itools.awt.util.edit;

/**
 * A field for a Canadian postal code.
 */
public class PostalCode extends MaskedTextField
{
	public PostalCode()
	{
		super("A9A 9A9");
	}
}
