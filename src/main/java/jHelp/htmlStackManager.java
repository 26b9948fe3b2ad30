/*
 * Keeps browser-style back and forward history of htmlStackObject entries and enables or disables
 * two navigation buttons to match whether each stack holds anything. addURL records a newly
 * visited page and clears the forward history. goBack and goForward move the caller's current page
 * onto the opposite stack and return the popped entry, and resetStacks empties both. The buttons
 * are refreshed from the stacks after every change.
 */
package jHelp;

import java.awt.Component;
import java.util.Stack;

/**
 <P>Keeps track of the browser navigation stack and notifies
 the pushbutton operators to turn on/off depending
 upon the state of those stacks</P>
 */
class htmlStackManager
{
    /**
     * back holds pages visited before the current one, most recent on top; forward holds pages
     * left by going back.
     */
    Stack
        back, forward;

    /**
     * Each button may be an AWT Component or an htmlNavControl. Only backButton's type is tested,
     * so forwardButton must be the same kind or the cast fails. A button of any other type is
     * never enabled or disabled.
     */
    Object
        backButton, forwardButton;

    public htmlStackManager( final Object backButton, final Object forwardButton )
    {
        this.backButton = backButton;
        this.forwardButton = forwardButton;

        back = new Stack();
        forward = new Stack();

        // Both stacks start empty, so both buttons start disabled.
        if ( backButton instanceof Component )
        {
            ((Component)backButton).setEnabled( !back.empty() );
            ((Component)forwardButton).setEnabled( !forward.empty() );
        }
        else if ( backButton instanceof htmlNavControl )
        {
            ((htmlNavControl)backButton).setEnabled( !back.empty() );
            ((htmlNavControl)forwardButton).setEnabled( !forward.empty() );
        }
    } // htmlStackManager constructor


    public void addURL( final htmlStackObject url )
    {
        // We don't want two repeating urls by accident
        if ( !back.empty() )
        {
            // Only the top entry is compared with equals, so a repeat further down the stack is
            // still pushed.
            if (!back.peek().equals( url ))  back.push( url );
        }
        else
            back.push( url );

        // Added a new URL so we should dump any and all
        //    URL in our forward stack.
        while ( !forward.empty() ) forward.pop();

        // Now set the buttons on/off
        if ( backButton instanceof Component )
        {
            ((Component)backButton).setEnabled( !back.empty() );
            ((Component)forwardButton).setEnabled( !forward.empty() );
        }
        else if ( backButton instanceof htmlNavControl )
        {
            ((htmlNavControl)backButton).setEnabled( !back.empty() );
            ((htmlNavControl)forwardButton).setEnabled( !forward.empty() );
        }
    } // addURL

    public htmlStackObject goBack( final htmlStackObject currentObject )
    {
        // With no back history, returns null and leaves both stacks and both buttons untouched.
        if ( back.empty() ) return null;

        // We shouldn't let the back and forward stacks repeat themselves
        if ( !forward.empty() )
        {
            if (!forward.peek().equals( currentObject)) forward.push( currentObject );
        }
        else
            forward.push( currentObject );

        // Example: with back [A, B] and current C, forward becomes [C] and back becomes [A]. B is
        // returned, and both buttons end up enabled.
        htmlStackObject
            retObj = (htmlStackObject) back.pop();

        if ( backButton instanceof Component )
        {
            ((Component)backButton).setEnabled( !back.empty() );
            ((Component)forwardButton).setEnabled( !forward.empty() );
        }
        else if ( backButton instanceof htmlNavControl )
        {
            ((htmlNavControl)backButton).setEnabled( !back.empty() );
            ((htmlNavControl)forwardButton).setEnabled( !forward.empty() );
        }

        return retObj;
    } // public goBack

    public htmlStackObject goForward( final htmlStackObject currentObject )
    {
        // Mirror of goBack: with forward [D] and current C, C is pushed onto back and D is
        // returned, which disables the forward button.
        if ( forward.empty() ) return null;
            
        // We shouldn't let the back and forward stacks repeat themselves
        if ( !back.empty() )
        {
            if ( !back.peek().equals( currentObject ) ) back.push( currentObject );
        }
        else
            back.push( currentObject );

        htmlStackObject
            retObj = (htmlStackObject) forward.pop();

        if ( backButton instanceof Component )
        {
            ((Component)backButton).setEnabled( !back.empty() );
            ((Component)forwardButton).setEnabled( !forward.empty() );
        }
        else if ( backButton instanceof htmlNavControl )
        {
            ((htmlNavControl)backButton).setEnabled( !back.empty() );
            ((htmlNavControl)forwardButton).setEnabled( !forward.empty() );
        }

        return retObj;
    } // public goForward

    public void resetStacks()
    {
        while ( !forward.empty() ) forward.pop();
        while ( !back.empty() ) back.pop();

        if ( backButton instanceof Component )
        {
            ((Component)backButton).setEnabled( !back.empty() );
            ((Component)forwardButton).setEnabled( !forward.empty() );
        }
        else if ( backButton instanceof htmlNavControl )
        {
            ((htmlNavControl)backButton).setEnabled( !back.empty() );
            ((htmlNavControl)forwardButton).setEnabled( !forward.empty() );
        }
    } // resetStacks

}
