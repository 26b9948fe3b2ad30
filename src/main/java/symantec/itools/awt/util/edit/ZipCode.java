package symantec.itools.awt.util.edit;

/**
 * A field for a five-digit US ZIP code.
 */
public class ZipCode extends MaskedTextField
{
	public ZipCode()
	{
		super("99999");
	}
}
