package symantec.itools.awt.util.edit;

/**
 * A field for a Canadian social insurance number.
 */
public class SocialInsuranceNumber extends MaskedTextField
{
	public SocialInsuranceNumber()
	{
		super("999 999 999");
	}
}
