function [ipts, np] = FastHessian_interpolateExtremum(r, c, t, m, b, ipts, np)
% FastHessian_interpolateExtremum  Places an extremum to sub-pixel accuracy.
%   [ipts, np] = FastHessian_interpolateExtremum(r, c, t, m, b, ipts, np) fits a quadratic in
%   x, y and scale to the responses round (r, c) in the grid of the top layer t. When the
%   fitted peak lies less than half a sample from (r, c) in each, it adds the interest point
%   np+1 to ipts, and np counts it.

v = FastHessian_getResponse(r, c, m, t);
dxx = FastHessian_getResponse(r, c + 1, m, t) + FastHessian_getResponse(r, c - 1, m, t) - 2 * v;
dyy = FastHessian_getResponse(r + 1, c, m, t) + FastHessian_getResponse(r - 1, c, m, t) - 2 * v;
dss = FastHessian_getResponse(r, c, t, t) + FastHessian_getResponse(r, c, b, t) - 2 * v;
dxy = (FastHessian_getResponse(r + 1, c + 1, m, t) - FastHessian_getResponse(r + 1, c - 1, m, t) ...
     - FastHessian_getResponse(r - 1, c + 1, m, t) + FastHessian_getResponse(r - 1, c - 1, m, t)) / 4;
dxs = (FastHessian_getResponse(r, c + 1, t, t) - FastHessian_getResponse(r, c - 1, t, t) ...
     - FastHessian_getResponse(r, c + 1, b, t) + FastHessian_getResponse(r, c - 1, b, t)) / 4;
dys = (FastHessian_getResponse(r + 1, c, t, t) - FastHessian_getResponse(r - 1, c, t, t) ...
     - FastHessian_getResponse(r + 1, c, b, t) + FastHessian_getResponse(r - 1, c, b, t)) / 4;
H = [dxx dxy dxs; dxy dyy dys; dxs dys dss];

offset = -H \ FastHessian_BuildDerivative(r, c, t, m, b);
if all(abs(offset) < 0.5)
    ipt.x = (c - 1 + offset(1)) * t.step + 1;
    ipt.y = (r - 1 + offset(2)) * t.step + 1;
    ipt.scale = 1.2 / 9 * (m.filter + offset(3) * (m.filter - b.filter));
    ipt.laplacian = FastHessian_getLaplacian(r, c, m, t);
    if isempty(ipts)
        ipts = ipt;
    else
        ipts(np + 1) = ipt;
    end
    np = np + 1;
end
end
