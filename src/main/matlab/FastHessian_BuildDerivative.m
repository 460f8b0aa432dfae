function D = FastHessian_BuildDerivative(r, c, t, m, b)
% FastHessian_BuildDerivative  First derivatives of the responses in x, y and scale.
%   D = FastHessian_BuildDerivative(r, c, t, m, b) is [dx; dy; ds] at (r, c) in the grid of
%   the top layer t: central differences across the middle layer's neighbouring columns and
%   rows, and between the top and bottom layers.

dx = (FastHessian_getResponse(r, c + 1, m, t) - FastHessian_getResponse(r, c - 1, m, t)) / 2;
dy = (FastHessian_getResponse(r + 1, c, m, t) - FastHessian_getResponse(r - 1, c, m, t)) / 2;
ds = (FastHessian_getResponse(r, c, t, t) - FastHessian_getResponse(r, c, b, t)) / 2;
D = [dx; dy; ds];
end
